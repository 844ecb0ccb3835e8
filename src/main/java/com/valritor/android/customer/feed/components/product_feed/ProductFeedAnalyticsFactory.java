/*
 * Zero-argument supplier of the analytics tracker for the product feed: the shared instance's
 * invoke returns AnalyticsTracker.AnalyticsTrackerFactory.getInstance() on each call.
 */
package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProductFeedAnalyticsFactory extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final ProductFeedAnalyticsFactory instance = new ProductFeedAnalyticsFactory();

    ProductFeedAnalyticsFactory() {
        // The 0 given to Lambda is the arity, matching Function0.
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.AnalyticsTrackerFactory.getInstance();
    }
}
