/*
 * A stateless zero-argument Kotlin function kept as one shared INSTANCE; each invoke returns the
 * AnalyticsTracker singleton through its companion accessor.
 */
package com.valritor.android.store.menu;

import com.valritor.android.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Supplies StoreMenu's analytics events lazily. */
final class ProfileProvider extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final ProfileProvider INSTANCE = new ProfileProvider();

    ProfileProvider() {
        // Arity 0, as Function0 takes no parameters.
        super(0);
    }

    @Override // Function0
    public final AnalyticsTracker invoke() {
        return AnalyticsTracker.AnalyticsTrackerCompanion.getInstance();
    }
}
