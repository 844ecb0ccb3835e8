package com.valritor.android.viewmodel;

import com.valritor.android.options.EditOption;
import com.valritor.android.options.RemoveOption;

public final class ActionTypeSwitchMap {
    /**
     * Three ordinal-indexed tables. CHANGE and ADD give 1 and 2, EDIT and DELETE give 1 and 2, and
     * REMOVE gives 1. All others stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ItemEditor.Action.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[ItemEditor.Action.CHANGE.ordinal()] = 1;
        $EnumSwitchMapping$0[ItemEditor.Action.ADD.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[EditOption.values().length];
        $EnumSwitchMapping$1[EditOption.EDIT.ordinal()] = 1;
        $EnumSwitchMapping$1[EditOption.DELETE.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[RemoveOption.values().length];
        $EnumSwitchMapping$2[RemoveOption.REMOVE.ordinal()] = 1;
    }
}
