/*
 * Supplies the subcategories screen with the analytics tracker: invoke() returns
 * AnalyticsTracker.AnalyticsTrackerFactory.getInstance(), and SubcategoriesActivity passes the
 * static INSTANCE to LazyKt.lazy.
 */
package com.valritor.android.store.subcategories;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyticsSupplier extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final AnalyticsSupplier INSTANCE = new AnalyticsSupplier();

    AnalyticsSupplier() {
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance();
    }
}
