package com.valritor.android.utils

import com.valritor.android.R
import com.valritor.android.assets.RouteIcons
import com.valritor.android.common.ActionType

/**
 * The drawable for a route name: the route's own icon when the name is an ActionType, otherwise
 * (an empty or unknown route) the info icon, so no route name makes it throw.
 */
fun iconFor(route: String): Int =
    if (ActionType.values().any { it.name == route }) RouteIcons.iconForRoute(route)
    else R.drawable.baseline_info_black_24dp
