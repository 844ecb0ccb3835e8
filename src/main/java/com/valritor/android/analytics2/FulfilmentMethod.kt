package com.valritor.android.analytics2

import com.valritor.android.common.ActionType
import com.valritor.android.valritor_platform.apps.PlatformApp

/**
 * One service or delivery option shown as an action tile: the route it opens, its title, how it is
 * drawn (icon, image, platform logo or fallback icon) and whether it is locked.
 */
class FulfilmentMethod(
    val route: ActionType,
    val title: String,
    val iconRes: Int? = null,
    val imageRes: Int? = null,
    val fallbackIcon: Int = 0,
    val platform: PlatformApp? = null,
    val isLocked: Boolean = false,
    var imageUrl: String? = null,
    var orderUid: String? = null
) {
    val key: ActionType get() = route
    val type: ActionType get() = route
}
