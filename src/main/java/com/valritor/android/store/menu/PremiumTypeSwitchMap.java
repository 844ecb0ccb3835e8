/*
 * Assigns each PremiumType tier a fixed integer once, at class load, whatever the enum's
 * declaration order.
 */
package com.valritor.android.store.menu;

import com.valritor.android.models.PremiumType;

// Maps each PremiumType to its case index for switch statements
public final class PremiumTypeSwitchMap {
    /**
     * One slot per enum constant; any constant not assigned below stays 0.
     */
    public static final int[] $SwitchMap$com$valritor$android$models$PremiumType = new int[PremiumType.values().length];

    static {
        // Keyed by ordinal, so free maps to 1 even if the enum is reordered.
        $SwitchMap$com$valritor$android$models$PremiumType[PremiumType.free.ordinal()] = 1;
        $SwitchMap$com$valritor$android$models$PremiumType[PremiumType.vip.ordinal()] = 2;
        $SwitchMap$com$valritor$android$models$PremiumType[PremiumType.ultimate.ordinal()] = 3;
    }
}
