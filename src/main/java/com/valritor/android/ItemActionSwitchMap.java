/*
 * Maps each ItemAction ordinal to a case number, DELETE to 1 and DUPLICATE to 2, for switching on
 * the enum.
 */
package com.valritor.android;

public final class ItemActionSwitchMap {
    public static final int[] $SwitchMap$com$valritor$android$ItemAction;

    static {
        int[] iArr = new int[ItemAction.values().length];
        $SwitchMap$com$valritor$android$ItemAction = iArr;
        iArr[ItemAction.DELETE.ordinal()] = 1;
        iArr[ItemAction.DUPLICATE.ordinal()] = 2;
    }
}
