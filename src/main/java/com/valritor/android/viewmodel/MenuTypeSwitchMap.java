/*
 * Two switch-case tables over SettingsMenuType: one for four main menu entries, and one in which
 * only SWITCH_BACK is a case.
 */
package com.valritor.android.viewmodel;

public final class MenuTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[SettingsMenuType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Case numbers follow this listing, not enum order: SUBSCRIPTION_INFO is 3 and
        // REACT_NATIVE is 4.
        $EnumSwitchMapping$0[SettingsMenuType.ACCOUNT.ordinal()] = 1;
        $EnumSwitchMapping$0[SettingsMenuType.SWITCH_STORE.ordinal()] = 2;
        $EnumSwitchMapping$0[SettingsMenuType.SUBSCRIPTION_INFO.ordinal()] = 3;
        $EnumSwitchMapping$0[SettingsMenuType.REACT_NATIVE.ordinal()] = 4;
        $EnumSwitchMapping$1 = new int[SettingsMenuType.values().length];
        $EnumSwitchMapping$1[SettingsMenuType.SWITCH_BACK.ordinal()] = 1;
    }
}
