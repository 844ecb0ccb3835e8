/*
 * Supplies a fresh AnalyticsTracker from its factory every time it is invoked.
 */
package com.valritor.android.themes.components.core

import com.valritor.android.analytics.AnalyticsTracker

internal object AnalyticsInstanceGetter: () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance()
    }

}
