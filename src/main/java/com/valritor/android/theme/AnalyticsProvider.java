/*
 * Supplies the shared AnalyticsTracker through invoke(), which returns
 * AnalyticsTracker.Companion.getInstance(), for ThemeShuffleActivity's analytics field.
 */
package com.valritor.android.theme;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyticsProvider extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final AnalyticsProvider INSTANCE = new AnalyticsProvider();

    AnalyticsProvider() {
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.Companion.getInstance();
    }
}
