/*
 * Maps each StatusIndicator ordinal to a case number: ARROW to 1, TICK to 2, DOT to 3. The array
 * is sized from values(), so any constant added to the enum without an entry here stays 0 and
 * matches no case.
 */
package com.valritor.android.valritor_platform.apps;

// Ordinal lookup table for switches over StatusIndicator.
public final class AppIconMapping {
    public static final int[] $SwitchMap$com$valritor$android$valritor_platform$apps$StatusIndicator = new int[StatusIndicator.values().length];

    static {
        $SwitchMap$com$valritor$android$valritor_platform$apps$StatusIndicator[StatusIndicator.ARROW.ordinal()] = 1;
        $SwitchMap$com$valritor$android$valritor_platform$apps$StatusIndicator[StatusIndicator.TICK.ordinal()] = 2;
        $SwitchMap$com$valritor$android$valritor_platform$apps$StatusIndicator[StatusIndicator.DOT.ordinal()] = 3;
    }
}
