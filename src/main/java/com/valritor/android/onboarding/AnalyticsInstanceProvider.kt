/*
 * Supplies the shared AnalyticsTracker instance to callers expecting a function.
 */
package com.valritor.android.onboarding

import com.valritor.android.analytics.AnalyticsTracker

internal object AnalyticsInstanceProvider : (() -> AnalyticsTracker) {
    override fun invoke() = AnalyticsTracker.getInstance()
}
