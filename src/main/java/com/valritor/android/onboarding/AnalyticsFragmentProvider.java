/*
 * Returns the fragment passed to its constructor on every invoke. HasBusinessFragment uses it as
 * the owner producer for its OnboardingStepsViewModel store.
 */
package com.valritor.android.onboarding;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsFragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment $this_activityViewModels;

    public AnalyticsFragmentProvider(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.$this_activityViewModels;
    }
}
