/*
 * Supplies the AnalyticsTracker companion instance as a zero-argument function; the single shared
 * instance is passed to LazyKt.lazy, so the lookup waits until first access.
 */
package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyticsProvider extends Lambda<AnalyticsTracker>
        implements Function0<AnalyticsTracker> {
    public static final AnalyticsProvider instance = new AnalyticsProvider();

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.AnalyticsTrackerCompanion.getInstance();
    }

    AnalyticsProvider() {
        super(0);
    }
}
