/*
 * Holds the shared AnalyticsTracker, fetched from the Companion holder once at construction and
 * returned unchanged by getAnalytics.
 */
package com.valritor.android.analytics;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsTracker2 {
    private final AnalyticsTracker analytics;

    public AnalyticsTracker2() {
        this.analytics = AnalyticsTracker.Companion.getInstance();
    }

    @NotNull
    public final AnalyticsTracker getAnalytics() {
        return this.analytics;
    }

}
