package com.valritor.android.store.menu;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.w.c.m;

/** Supplies StoreMenu's analytics events lazily. */
final class ProfileProvider extends m<AnalyticsTracker> implements kotlin.w.b.a<AnalyticsTracker> {
    public static final ProfileProvider INSTANCE = new ProfileProvider();

    ProfileProvider() {
        super(0);
    }

    @Override // kotlin.w.b.a
    public final AnalyticsTracker d() {
        return AnalyticsTracker.AnalyticsTrackerCompanion.getInstance();
    }
}
