/*
 * Supplies the analytics tracker: each call to d() returns
 * AnalyticsTracker.AnalyticsTrackerFactory.getInstance(), and all callers share the one static
 * INSTANCE.
 */
package com.valritor.android.store.tracking;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.w.c.m;

final class AnalyticsSingleton extends m<AnalyticsTracker> implements kotlin.w.b.a<AnalyticsTracker> {
    public static final AnalyticsSingleton INSTANCE = new AnalyticsSingleton();

    AnalyticsSingleton() {
        super(0);
    }

    @Override
    public final AnalyticsTracker d() {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance();
    }
}
