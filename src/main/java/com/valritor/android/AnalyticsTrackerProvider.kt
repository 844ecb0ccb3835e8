/*
 * Returns the tracker from AnalyticsTrackerFactory.getInstance each time it is invoked, as a
 * no-argument function.
 */
package com.valritor.android

import com.valritor.android.analytics.AnalyticsTracker

private object AnalyticsTrackerProvider : Function0<AnalyticsTracker> {
    override fun invoke(): AnalyticsTracker =
        AnalyticsTracker.AnalyticsTrackerFactory.getInstance()
}
