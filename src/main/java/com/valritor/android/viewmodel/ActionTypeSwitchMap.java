/*
 * Lookup tables that turn enum ordinals into small case numbers for switch statements over
 * OrderAction, SheetAction and RemoveAction.
 */
package com.valritor.android.viewmodel;

import com.valritor.android.options.SheetAction;
import com.valritor.android.options.RemoveAction;

public final class ActionTypeSwitchMap {
    /**
     * Sized by values().length so every ordinal has a slot; constants not assigned below keep 0,
     * which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OrderViewModel.OrderAction.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // CHANGE maps to case 1 and ADD maps to case 2.
        $EnumSwitchMapping$0[OrderViewModel.OrderAction.CHANGE.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderViewModel.OrderAction.ADD.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[SheetAction.values().length];
        $EnumSwitchMapping$1[SheetAction.EDIT.ordinal()] = 1;
        $EnumSwitchMapping$1[SheetAction.DELETE.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[RemoveAction.values().length];
        // Only REMOVE gets a case number in this table.
        $EnumSwitchMapping$2[RemoveAction.REMOVE.ordinal()] = 1;
    }
}
