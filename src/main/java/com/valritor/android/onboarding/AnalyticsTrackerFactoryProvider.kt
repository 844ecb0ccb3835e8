/*
 * Returns whatever AnalyticsTrackerFactory.create() yields on each invoke, for use as a Function0
 * provider.
 */
package com.valritor.android.onboarding

import com.valritor.android.analytics.AnalyticsTracker

object AnalyticsTrackerFactoryProvider : Function0<AnalyticsTracker> {
    override fun invoke(): AnalyticsTracker {
        return AnalyticsTracker.AnalyticsTrackerFactory.create()
    }
}
