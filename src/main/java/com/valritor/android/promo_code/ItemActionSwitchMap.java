/*
 * Maps each ItemAction ordinal to a case number: EDIT to 1, DELETE to 2, and any other action to
 * the array default 0, so a switch does not depend on enum order.
 */
package com.valritor.android.promo_code;

import com.valritor.android.options.ItemAction;

public final class ItemActionSwitchMap {
    public static final int[] $SwitchMap$com$valritor$android$actions$ItemAction = new int[ItemAction.values().length];

    static {
        $SwitchMap$com$valritor$android$actions$ItemAction[ItemAction.EDIT.ordinal()] = 1;
        $SwitchMap$com$valritor$android$actions$ItemAction[ItemAction.DELETE.ordinal()] = 2;
    }
}
