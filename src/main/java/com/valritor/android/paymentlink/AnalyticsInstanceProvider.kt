/*
 * Gives a no-argument function object that returns AnalyticsTracker.getInstance() each time it is
 * invoked.
 */
package com.valritor.android.paymentlink

import com.valritor.android.analytics.AnalyticsTracker

// Supplies the shared analytics instance for lazy initialization.
private object AnalyticsInstanceProvider : () -> AnalyticsTracker {
  override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
}
