package com.valritor.android.routing

import com.valritor.android.assets.RouteIcons
import com.valritor.android.common.ActionType
import com.valritor.android.common.Screen

/** Says which screens have a route icon of their own, and which drawable it is (RouteIcons). */
object ImageRouteHelper {
    @JvmStatic
    fun hasIcon(route: Screen): Boolean =
        ActionType.values().any { it.name == route.name } && RouteIcons.isSupportedRoute(ActionType.valueOf(route.name))

    @JvmStatic
    fun getIconResId(route: String): Int = RouteIcons.iconForRoute(route)
}
