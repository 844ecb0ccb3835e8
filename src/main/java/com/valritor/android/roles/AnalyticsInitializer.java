/*
 * Supplies the AnalyticsTracker for CreateRolesActivity's analytics delegate: INSTANCE is handed
 * to kotlin.h.a, and d returns AnalyticsTracker.Companion.getInstance().
 */
package com.valritor.android.roles;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.w.c.m;

final class AnalyticsInitializer extends m<AnalyticsTracker> implements kotlin.w.b.a<AnalyticsTracker> {
  public static final AnalyticsInitializer INSTANCE = new AnalyticsInitializer();

  AnalyticsInitializer() {
    super(0);
  }

  @Override
  public final AnalyticsTracker d() {
    return AnalyticsTracker.Companion.getInstance();
  }
}
