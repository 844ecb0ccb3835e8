/*
 * Zero-argument function that returns the analytics tracker's shared instance. Its static INSTANCE
 * serves as a lazy initializer, so the tracker is fetched only when the lazy value is first read.
 */
package com.valritor.android.merchant.catalog;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CatalogAnalyticsInitializer extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
  public static final CatalogAnalyticsInitializer INSTANCE = new CatalogAnalyticsInitializer();

  CatalogAnalyticsInitializer() {
    super(0);
  }

  @Override
  public final AnalyticsTracker invoke() {
    return AnalyticsTracker.Companion.getInstance();
  }
}
