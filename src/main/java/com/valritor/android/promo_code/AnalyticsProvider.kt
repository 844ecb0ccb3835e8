/*
 * Supplies AnalyticsTracker.getInstance() through a no-argument function type, so it can be passed
 * in as a dependency.
 */
package com.valritor.android.promo_code

import com.valritor.android.analytics.AnalyticsTracker

internal object AnalyticsProvider : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
}
