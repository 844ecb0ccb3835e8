/*
 * Supplies the events package with the analytics tracker: each invoke() call returns
 * AnalyticsTracker.AnalyticsTrackerFactory.getInstance(), and all callers share the static
 * INSTANCE.
 */
package com.valritor.android.store.events;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EventsAnalyticsSupplier extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final EventsAnalyticsSupplier INSTANCE = new EventsAnalyticsSupplier();

    EventsAnalyticsSupplier() {
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance();
    }
}
