/*
 * Zero-argument function returning the shared AnalyticsTracker instance for FeedViewModel's lazy
 * analytics field, mirroring how AddAnalyticsProvider serves ProductAddViewModel.
 */
package com.valritor.android.customer.feed.actions;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SaveAnalyticsProvider extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
   public static final SaveAnalyticsProvider INSTANCE = new SaveAnalyticsProvider();

   SaveAnalyticsProvider() {
      super(0);
   }

   @Override
   public final AnalyticsTracker invoke() {
      return AnalyticsTracker.Companion.getInstance();
   }
}
