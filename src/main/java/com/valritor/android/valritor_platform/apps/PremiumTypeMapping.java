/*
 * Maps PremiumType ordinals to case numbers: free to 1, vip to 2, ultimate to 3. Slots for any
 * other PremiumType constant stay 0, so a switch built on this table matches no case for them.
 */
package com.valritor.android.valritor_platform.apps;

import com.valritor.android.models.PremiumType;

// Ordinal lookup table for switches over PremiumType.
public final class PremiumTypeMapping {
    public static final int[] $SwitchMap$com$valritor$android$models$PremiumType = new int[PremiumType.values().length];

    static {
        $SwitchMap$com$valritor$android$models$PremiumType[PremiumType.free.ordinal()] = 1;
        $SwitchMap$com$valritor$android$models$PremiumType[PremiumType.vip.ordinal()] = 2;
        $SwitchMap$com$valritor$android$models$PremiumType[PremiumType.ultimate.ordinal()] = 3;
    }
}
