/*
 * Two header and description text styles that SettingsRowView.bind applies.
 */
package com.valritor.android.settings;

public enum NavigationLayoutStyle {
    DOUBLE_WITH_NAVIGATION_ONLY,
    REVERSE_DOUBLE_WITH_NAVIGATION_ONLY
}
