/*
 * Maps each NavigationLayoutStyle ordinal to a case number: DOUBLE_WITH_NAVIGATION_ONLY to 1,
 * REVERSE_DOUBLE_WITH_NAVIGATION_ONLY to 2.
 */
package com.valritor.android.settings;

public final class NavigationLayoutStyleSwitchMap {
    /**
     * Sized by values().length, so any constant not assigned below maps to 0.
     */
    public static final int[] $SwitchMap$com$valritor$android$settings$NavigationLayoutStyle = new int[NavigationLayoutStyle.values().length];

    static {
        $SwitchMap$com$valritor$android$settings$NavigationLayoutStyle[NavigationLayoutStyle.DOUBLE_WITH_NAVIGATION_ONLY.ordinal()] = 1;
        $SwitchMap$com$valritor$android$settings$NavigationLayoutStyle[NavigationLayoutStyle.REVERSE_DOUBLE_WITH_NAVIGATION_ONLY.ordinal()] = 2;
    }
}
