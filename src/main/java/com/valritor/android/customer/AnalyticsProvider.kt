/*
 * Callable provider: each invoke returns a new AnalyticsTracker.create() result, and instance is
 * one shared provider.
 */
package com.valritor.android.customer

import com.valritor.android.analytics.AnalyticsTracker

class AnalyticsProvider: () -> AnalyticsTracker {
    companion object {
        val instance: AnalyticsProvider = AnalyticsProvider()
    }

    override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
}
