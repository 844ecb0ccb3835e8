/*
 * Holds one shared INSTANCE whose invoke() returns AnalyticsTracker.Companion.getInstance() on each
 * call, so callers get a supplier for the tracker rather than the tracker.
 */
package com.valritor.android.merchant.tracking;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TrackerFactory extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    TrackerFactory() {
        super(0);
    }

    @Override // Function0
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.Companion.getInstance();
    }
}
