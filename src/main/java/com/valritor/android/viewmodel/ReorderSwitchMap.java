/*
 * Two separate switch-case tables over ReorderAction, each mapping only RERODER to case 1.
 */
package com.valritor.android.viewmodel;

import com.valritor.android.options.ReorderAction;

public final class ReorderSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ReorderAction.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Kept in a local so that both tables read the same ordinal.
        ReorderAction reorder = ReorderAction.RERODER;
        $EnumSwitchMapping$0[reorder.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[ReorderAction.values().length];
        $EnumSwitchMapping$1[reorder.ordinal()] = 1;
    }
}
