/*
 * Shared Function1 that takes a Preference, does nothing with it and returns Unit; it is the
 * default callback for the mask-taking addSimplePreference.
 */
package com.valritor.android.common.preferences;

import androidx.preference.Preference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpPreferenceListener extends Lambda implements Function1 {
    public static final NoOpPreferenceListener instance = new NoOpPreferenceListener();

    NoOpPreferenceListener() {
        super(1);
    }

    public final void consume(Preference preference) {
        Intrinsics.checkNotNullParameter(preference, "it");
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if invoke receives anything other than a Preference.
        consume((Preference) obj);
        return Unit.INSTANCE;
    }
}
