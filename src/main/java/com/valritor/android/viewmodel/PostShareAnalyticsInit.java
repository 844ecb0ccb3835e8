package com.valritor.android.viewmodel;

import com.valritor.android.analytics.AnalyticsTracker;

/**
 * Stateless supplier behind YoutubeViewModel's analytics field. d() returns the shared
 * AnalyticsTracker instance.
 */
final class PostShareAnalyticsInit extends kotlin.w.c.m<AnalyticsTracker> implements kotlin.w.b.a<AnalyticsTracker> {
    public static final PostShareAnalyticsInit INSTANCE = new PostShareAnalyticsInit();

    PostShareAnalyticsInit() {
        super(0);
    }

    @Override
    public final AnalyticsTracker d() {
        return AnalyticsTracker.Companion.getInstance();
    }
}
