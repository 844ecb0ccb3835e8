/*
 * Zero-argument Function0 whose invoke returns AnalyticsTracker's shared instance. It has the same
 * form that App and PairRegistry pass to LazyKt.lazy to put off a lookup until the value is first
 * read.
 */
package com.valritor.android.common;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyticsInitializer extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
   public static final AnalyticsInitializer instance = new AnalyticsInitializer();

   @Override
   public final AnalyticsTracker invoke() {
      return AnalyticsTracker.Companion.getInstance();
   }

   AnalyticsInitializer() {
      super(0);
   }
}
