package com.valritor.android.viewmodel

/** The choices of the home screen's menu and of the menu shown while viewing another store. */
enum class HomeMenuOption {
    ACCOUNT,
    SWITCH_STORE,
    SUBSCRIPTION_INFO,
    REACT_NATIVE,
    SWITCH_BACK
}
