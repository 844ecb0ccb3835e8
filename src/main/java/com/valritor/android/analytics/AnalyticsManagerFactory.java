/*
 * Zero-argument function that builds a new AnalyticsTracker; AnalyticsTracker's Companion hands it
 * to SingletonHolder as the builder for its instance.
 */
package com.valritor.android.analytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AnalyticsManagerFactory extends FunctionReferenceImpl implements Function0 {
    public static final AnalyticsManagerFactory INSTANCE = new AnalyticsManagerFactory();

    @Override
    public final AnalyticsTracker invoke() {
        return new AnalyticsTracker();
    }

    AnalyticsManagerFactory() {
        // Arity 0 and the constructor's JVM signature describe the referenced no-argument
        // AnalyticsTracker constructor.
        super(0, AnalyticsTracker.class, "<init>", "<init>()V", 0);
    }
}
