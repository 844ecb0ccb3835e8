/*
 * Supplies the shared AnalyticsTracker on demand. It is a stateless Function0 singleton whose
 * invoke returns AnalyticsTracker.Companion.getInstance(), so it can serve as a lazy-delegate
 * initializer.
 */
package com.valritor.android.onboarding;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HasBusinessAnalyticsProvider extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final HasBusinessAnalyticsProvider INSTANCE = new HasBusinessAnalyticsProvider();

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.Companion.getInstance();
    }

    HasBusinessAnalyticsProvider() {
        super(0);
    }
}
