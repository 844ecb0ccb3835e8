/*
 * Supplies the analytics tracker through a function-typed object, so it can be passed wherever a
 * () -> AnalyticsTracker is expected.
 */
package com.valritor.android.viewmodel

import com.valritor.android.analytics.AnalyticsTracker

object AnalyticsProvider : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        return AnalyticsTracker.getInstance()
    }

    /**
     * Same as invoke(), for callers that prefer a named call.
     */
    fun getAnalytics(): AnalyticsTracker = invoke()
}
