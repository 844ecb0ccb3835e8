/*
 * Builds three tables that turn THUMB_NAIL_PLACEMENT, VARIANT_SELECTION and RECOMMENDED_COMBOS
 * ordinals into fixed case numbers 1 and 2, so switches over these product page enums stay correct
 * if the constants are reordered.
 */
package com.valritor.android.theme;

import com.valritor.android.pages.RECOMMENDED_COMBOS;
import com.valritor.android.pages.THUMB_NAIL_PLACEMENT;
import com.valritor.android.pages.VARIANT_SELECTION;

// Ordinal lookup tables used by switches over the product page enums
public final class ComponentEnumMappings {
    /**
     * One slot per enum constant; any constant besides BELOW and LEFT stays 0 and falls outside
     * the numbered cases.
     */
    public static final int[] $SwitchMap$com$valritor$android$pages$THUMB_NAIL_PLACEMENT = new int[THUMB_NAIL_PLACEMENT.values().length];
    public static final int[] $SwitchMap$com$valritor$android$pages$VARIANT_SELECTION;
    public static final int[] $SwitchMap$com$valritor$android$pages$RECOMMENDED_COMBOS;

    static {
        // Example: if LEFT has ordinal 0, index 0 holds 2, and a switch on LEFT takes case 2.
        $SwitchMap$com$valritor$android$pages$THUMB_NAIL_PLACEMENT[THUMB_NAIL_PLACEMENT.BELOW.ordinal()] = 1;
        $SwitchMap$com$valritor$android$pages$THUMB_NAIL_PLACEMENT[THUMB_NAIL_PLACEMENT.LEFT.ordinal()] = 2;
        // Built in the static block after the first table: CHIP_BUTTONS 1, DROPDOWN 2.
        $SwitchMap$com$valritor$android$pages$VARIANT_SELECTION = new int[VARIANT_SELECTION.values().length];
        $SwitchMap$com$valritor$android$pages$VARIANT_SELECTION[VARIANT_SELECTION.CHIP_BUTTONS.ordinal()] = 1;
        $SwitchMap$com$valritor$android$pages$VARIANT_SELECTION[VARIANT_SELECTION.DROPDOWN.ordinal()] = 2;
        // DISABLE maps to 1 and ENABLED to 2, following the order set here and not the enum's
        // ordinals.
        $SwitchMap$com$valritor$android$pages$RECOMMENDED_COMBOS = new int[RECOMMENDED_COMBOS.values().length];
        $SwitchMap$com$valritor$android$pages$RECOMMENDED_COMBOS[RECOMMENDED_COMBOS.DISABLE.ordinal()] = 1;
        $SwitchMap$com$valritor$android$pages$RECOMMENDED_COMBOS[RECOMMENDED_COMBOS.ENABLED.ordinal()] = 2;
    }
}
