package com.valritor.android.store.menu;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.w.c.m;

final class AnalyticsProvider extends m<AnalyticsTracker> implements kotlin.w.b.a<AnalyticsTracker> {
    public static final AnalyticsProvider INSTANCE = new AnalyticsProvider();

    AnalyticsProvider() {
        super(0);
    }

    @Override // kotlin.w.b.a
    public final AnalyticsTracker d() {
        return AnalyticsTracker.AnalyticsTrackerCompanion.getInstance();
    }
}
