package com.valritor.android.merchant

import com.valritor.android.viewmodel.SettingsMenuType

/**
 * What a [RoleClickListener] acts on: the menu observer that installed it (its activity and the
 * home fragment, whose mode picks the handler) and the settings entry the click stands for.
 */
internal class MenuItemBinder(
    val observer: MoreMenuObserver,
    val menuItem: SettingsMenuType
)
