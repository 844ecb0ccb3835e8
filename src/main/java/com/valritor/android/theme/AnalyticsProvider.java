/*
 * Supplies the shared AnalyticsTracker through d(), which returns
 * AnalyticsTracker.Companion.getInstance(), for ThemeShuffleActivity's analytics field.
 */
package com.valritor.android.theme;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.w.c.m;

final class AnalyticsProvider extends m<AnalyticsTracker> implements kotlin.w.b.a<AnalyticsTracker> {
    public static final AnalyticsProvider INSTANCE = new AnalyticsProvider();

    AnalyticsProvider() {
        super(0);
    }

    @Override
    public final AnalyticsTracker d() {
        return AnalyticsTracker.Companion.getInstance();
    }
}
