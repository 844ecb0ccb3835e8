/*
 * Lets callers obtain an AnalyticsTracker by invoking this object; each call delegates to
 * makeAnalyticTracker.
 */
package com.valritor.android.merchant.analytics.provider

import com.valritor.android.analytics.AnalyticsTracker

object AnalyticsFactory: () -> AnalyticsTracker {
  override fun invoke(): AnalyticsTracker {
    return AnalyticsTracker.makeAnalyticTracker()
  }
}
