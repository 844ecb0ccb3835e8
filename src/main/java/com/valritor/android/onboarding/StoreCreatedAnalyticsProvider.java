/*
 * Lazy initializer for StoreCreatedAnimationActivity's analytics. It is a stateless Function0
 * singleton whose invoke returns AnalyticsTracker.Companion.getInstance() only when the tracker is
 * first needed.
 */
package com.valritor.android.onboarding;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreCreatedAnalyticsProvider extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final StoreCreatedAnalyticsProvider INSTANCE = new StoreCreatedAnalyticsProvider();

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.Companion.getInstance();
    }

    StoreCreatedAnalyticsProvider() {
        super(0);
    }
}
