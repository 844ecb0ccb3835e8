/*
 * Exposes tracker creation as a function object; each invoke calls
 * AnalyticsTracker.makeAnalyticTracker.
 */
package com.valritor.android.merchant.analytics.provider

import com.valritor.android.analytics.AnalyticsTracker

object AnalyticsHolder: () -> AnalyticsTracker {
  override fun invoke(): AnalyticsTracker = AnalyticsTracker.makeAnalyticTracker()
}
