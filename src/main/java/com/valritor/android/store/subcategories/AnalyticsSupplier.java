/*
 * Supplies the subcategories screen with the analytics tracker: d() returns
 * AnalyticsTracker.AnalyticsTrackerFactory.getInstance(), and SubcategoriesActivity passes the
 * static INSTANCE to h.a.
 */
package com.valritor.android.store.subcategories;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.w.c.m;

final class AnalyticsSupplier extends m<AnalyticsTracker> implements kotlin.w.b.a<AnalyticsTracker> {
    public static final AnalyticsSupplier INSTANCE = new AnalyticsSupplier();

    AnalyticsSupplier() {
        super(0);
    }

    @Override
    public final AnalyticsTracker d() {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance();
    }
}
