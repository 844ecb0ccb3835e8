/*
 * Zero-argument supplier of the analytics tracker: the shared static instance's invoke returns
 * AnalyticsTracker.AnalyticsTrackerFactory.getInstance() on every call.
 */
package com.valritor.android.customer.feed.analytics;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewAnalyticsFactory extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final ViewAnalyticsFactory instance = new ViewAnalyticsFactory();

    ViewAnalyticsFactory() {
        // Arity 0 matches the Function0 interface.
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance();
    }
}
