/*
 * Zero-argument function that returns the analytics tracker's shared instance. Its static INSTANCE
 * is used as a lazy initializer, so the tracker is fetched only on first read.
 */
package com.valritor.android.merchant.enquiry2;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EnquiryAnalyticsInitializer extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
  public static final EnquiryAnalyticsInitializer INSTANCE = new EnquiryAnalyticsInitializer();

  EnquiryAnalyticsInitializer() {
    super(0);
  }

  @Override
  public final AnalyticsTracker invoke() {
    return AnalyticsTracker.Companion.getInstance();
  }
}
