/*
 * One day's counts keyed by month and day; every field may be null.
 */
package com.valritor.android.analytics

import androidx.annotation.Keep

@Keep
data class StoreAnalyticsNode(
    var month: Int? = null,
    var day: Int? = null,
    var ordersPlaced: Int? = null,
    var totalVisitors: Int? = null
)
