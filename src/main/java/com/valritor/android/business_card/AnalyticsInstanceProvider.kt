/*
 * Exposes the tracker factory's instance as a no-argument function, fetched anew on every call.
 */
package com.valritor.android.business_card

import com.valritor.android.analytics.AnalyticsTracker

object AnalyticsInstanceProvider : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance()
    }

}
