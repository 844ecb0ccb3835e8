/*
 * Supplies the shared AnalyticsTracker: d() returns AnalyticsTracker.Companion.getInstance(), and
 * TrackingDetailsActivity passes INSTANCE to kotlin.h.a for its analytics field.
 */
package com.valritor.android;

import com.valritor.android.analytics.AnalyticsTracker;

final class AnalyticsInitializer extends kotlin.w.c.m<AnalyticsTracker> implements kotlin.w.b.a<AnalyticsTracker> {
    public static final AnalyticsInitializer INSTANCE = new AnalyticsInitializer();

    AnalyticsInitializer() {
        super(0);
    }

    @Override
    public final AnalyticsTracker d() {
        return AnalyticsTracker.Companion.getInstance();
    }
}
