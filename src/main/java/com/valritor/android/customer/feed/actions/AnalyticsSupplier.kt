package com.valritor.android.customer.feed.actions

import com.valritor.android.analytics.AnalyticsTracker

/**
 * Returns the shared AnalyticsTracker on every call and keeps no state of its own.
 */
object AnalyticsSupplier : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
}
