/*
 * Zero-argument supplier that a Kotlin lazy delegate calls to obtain the AnalyticsTracker
 * companion instance.
 */
package com.valritor.android.viewmodel;

import com.valritor.android.analytics.AnalyticsTracker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless supplier behind YoutubeViewModel's analytics field. invoke() returns the shared
 * AnalyticsTracker instance.
 */
final class PostShareAnalyticsInit extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final PostShareAnalyticsInit INSTANCE = new PostShareAnalyticsInit();

    PostShareAnalyticsInit() {
        // Arity 0 marks this lambda as taking no arguments.
        super(0);
    }

    @Override
    public final AnalyticsTracker invoke() {
        // In lazy's default synchronized mode, this runs once per YoutubeViewModel, on the first
        // getAnalytics call.
        return AnalyticsTracker.Companion.getInstance();
    }
}
