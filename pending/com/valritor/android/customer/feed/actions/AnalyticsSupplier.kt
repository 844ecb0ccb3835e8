package com.valritor.android.customer.feed.actions

import com.valritor.android.analytics.AnalyticsTracker

/**
 * Returns AnalyticsTracker.amplitude on every call and keeps no state of its own.
 */
object AnalyticsSupplier : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker.amplitude
}
