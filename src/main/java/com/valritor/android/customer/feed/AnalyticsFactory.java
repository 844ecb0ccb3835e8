/*
 * Supplies the analytics tracker on demand: the one static instance is a zero-argument function
 * whose invoke returns AnalyticsTracker.AnalyticsTrackerFactory.getInstance() on every call.
 */
package com.valritor.android.customer.feed;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyticsFactory extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final AnalyticsFactory instance = new AnalyticsFactory();

    AnalyticsFactory() {
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance();
    }
}
