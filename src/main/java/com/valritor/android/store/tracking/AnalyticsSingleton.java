/*
 * Supplies the analytics tracker: each call to invoke() returns
 * AnalyticsTracker.AnalyticsTrackerFactory.getInstance(), and all callers share the one static
 * INSTANCE.
 */
package com.valritor.android.store.tracking;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyticsSingleton extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final AnalyticsSingleton INSTANCE = new AnalyticsSingleton();

    AnalyticsSingleton() {
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance();
    }
}
