/*
 * Function object that returns the shared AnalyticsTracker instance on each call.
 */
package com.valritor.android.user

import com.valritor.android.analytics.AnalyticsTracker

object AnalyticsSingletonGetter: () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
}
