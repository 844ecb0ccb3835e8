/*
 * Supplies an AnalyticsTracker as a no-argument function; every call delegates to
 * AnalyticsTracker.makeAnalyticTracker.
 */
package com.valritor.android.merchant.analytics2

import com.valritor.android.analytics.AnalyticsTracker

object AnalyticsSingleton: () -> AnalyticsTracker {
  override fun invoke(): AnalyticsTracker {
      return AnalyticsTracker.makeAnalyticTracker()
  }
}
