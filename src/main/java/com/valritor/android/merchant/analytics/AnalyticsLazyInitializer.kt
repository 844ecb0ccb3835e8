/*
 * Builds a new AnalyticsTracker through its factory each time it is invoked as a no-argument
 * function.
 */
package com.valritor.android.merchant.analytics

internal object AnalyticsLazyInitializer :
    kotlin.jvm.functions.Function0<com.valritor.android.analytics.AnalyticsTracker> {
  override fun invoke(): com.valritor.android.analytics.AnalyticsTracker =
      com.valritor.android.analytics.AnalyticsTracker.AnalyticsTrackerFactory.create()
}
