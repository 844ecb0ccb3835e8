/*
 * Zero-argument function whose single static instance hands out the analytics tracker, returning
 * AnalyticsTracker.AnalyticsTrackerFactory.getInstance() each time invoke runs.
 */
package com.valritor.android.customer.feed.analytics;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FeedAnalyticsFactory extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final FeedAnalyticsFactory instance = new FeedAnalyticsFactory();

    FeedAnalyticsFactory() {
        // Arity 0 matches the Function0 interface.
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance();
    }
}
