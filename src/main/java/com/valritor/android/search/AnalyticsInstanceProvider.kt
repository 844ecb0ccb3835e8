/*
 * Function object that hands back the shared AnalyticsTracker instance whenever it is invoked.
 */
package com.valritor.android.search

import com.valritor.android.analytics.AnalyticsTracker

internal object AnalyticsInstanceProvider : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
}
