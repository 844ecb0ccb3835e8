/*
 * Kinds of settings menu entry, carried as values by the options in SettingsMenus and switched on
 * through MenuTypeSwitchMap.
 */
package com.valritor.android.viewmodel;

public enum SettingsMenuType {
    ACCOUNT,
    SWITCH_STORE,
    SWITCH_BACK,
    SUBSCRIPTION_INFO,
    REACT_NATIVE
}
