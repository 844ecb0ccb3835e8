/*
 * Supplies the shared AnalyticsTracker: invoke() returns AnalyticsTracker.Companion.getInstance(), and
 * TrackingDetailsActivity passes INSTANCE to LazyKt.lazy for its analytics field.
 */
package com.valritor.android;

import com.valritor.android.analytics.AnalyticsTracker;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyticsInitializer extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final AnalyticsInitializer INSTANCE = new AnalyticsInitializer();

    AnalyticsInitializer() {
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.Companion.getInstance();
    }
}
