package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.w.c.m;

final class AnalyticsProvider extends m<AnalyticsTracker>
        implements kotlin.w.b.a<AnalyticsTracker> {
    public static final AnalyticsProvider instance = new AnalyticsProvider();

    @Override
    public final AnalyticsTracker d() {
        return AnalyticsTracker.AnalyticsTrackerCompanion.getInstance();
    }

    AnalyticsProvider() {
        super(0);
    }
}
