package com.valritor.android.common

/** Route names kept for callers that name a route other than by its [ActionType]. */
object NavigationRoute {
    @JvmField
    val COMPARE_PLAN = ActionType.PREMIUM_COMPARISON
}
