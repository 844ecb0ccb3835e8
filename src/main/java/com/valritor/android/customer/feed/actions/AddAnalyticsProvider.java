/*
 * Supplies the shared AnalyticsTracker instance as a zero-argument Kotlin function, so
 * ProductAddViewModel can pass it to LazyKt.lazy and fetch the tracker only on first use.
 */
package com.valritor.android.customer.feed.actions;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AddAnalyticsProvider extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
   public static final AddAnalyticsProvider INSTANCE = new AddAnalyticsProvider();

   AddAnalyticsProvider() {
      super(0);
   }

   @Override
   public final AnalyticsTracker invoke() {
      return AnalyticsTracker.Companion.getInstance();
   }
}
