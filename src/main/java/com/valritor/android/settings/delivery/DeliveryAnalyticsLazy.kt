/*
 * A function object that returns AnalyticsTracker.get() every time it is invoked.
 */
package com.valritor.android.settings.delivery

import com.valritor.android.analytics.AnalyticsTracker

internal object DeliveryAnalyticsLazy : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker.get()
}
