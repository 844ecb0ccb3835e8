/*
 * Holds one shared INSTANCE whose d() returns AnalyticsTracker.Companion.getInstance() on each
 * call, so callers get a supplier for the tracker rather than the tracker.
 */
package com.valritor.android.merchant.tracking;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.w.c.m;

final class TrackerFactory extends m<AnalyticsTracker> implements kotlin.w.b.a<AnalyticsTracker> {
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    TrackerFactory() {
        super(0);
    }

    @Override // kotlin.w.b.a
    public final AnalyticsTracker d() {
        return AnalyticsTracker.Companion.getInstance();
    }
}
