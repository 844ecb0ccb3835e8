/*
 * Supplies the events package with the analytics tracker: each d() call returns
 * AnalyticsTracker.AnalyticsTrackerFactory.getInstance(), and all callers share the static
 * INSTANCE.
 */
package com.valritor.android.store.events;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.w.c.m;

final class EventsAnalyticsSupplier extends m<AnalyticsTracker> implements kotlin.w.b.a<AnalyticsTracker> {
    public static final EventsAnalyticsSupplier INSTANCE = new EventsAnalyticsSupplier();

    EventsAnalyticsSupplier() {
        super(0);
    }

    @Override
    public final AnalyticsTracker d() {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance();
    }
}
