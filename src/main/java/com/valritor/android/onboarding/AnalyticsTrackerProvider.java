/*
 * A shared zero-argument function returning the AnalyticsTracker singleton; LazyKt.lazy defers
 * that lookup until the tracker is first used, not at fragment construction.
 */
package com.valritor.android.onboarding;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyticsTrackerProvider extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final AnalyticsTrackerProvider INSTANCE = new AnalyticsTrackerProvider();

    AnalyticsTrackerProvider() {
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.Companion.getInstance();
    }
}
