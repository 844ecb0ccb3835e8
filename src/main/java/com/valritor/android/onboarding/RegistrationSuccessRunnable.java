/*
 * Last step of the store-creation animation, run after the completion delay. It marks the store
 * created in the ReferralViewModel, logs registration success and the home-screen landing view,
 * and clears the saved onboarding step. It then navigates to RNModuleActivity.
 */
package com.valritor.android.onboarding;

import com.valritor.android.analytics.AnalyticsEvent;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.react_native.RNModuleActivity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

final class RegistrationSuccessRunnable implements Runnable {
    final StepProgressRunnable $stepProgress;

    RegistrationSuccessRunnable(StepProgressRunnable stepProgressRunnable) {
        this.$stepProgress = stepProgressRunnable;
    }

    @Override
    public final void run() {
        // Everything reaches the activity, counter and preferences through the chain of enclosing
        // runnables, so this must run while that activity is still alive.
        this.$stepProgress.$progressAnim.$this_apply.getViewModel().updateStoreCreated(true);
        // The method attribute is the login_method value read in onCreate, or an empty string when
        // none was saved.
        StoreCreatedAnimationActivity.analyticsOf(this.$stepProgress.$progressAnim.$this_apply).logEvent(AnalyticsEvent.registration_success, MapsKt.mapOf(TuplesKt.to("method", this.$stepProgress.$progressAnim.$method)), this.$stepProgress.$progressAnim.$this_apply);
        this.$stepProgress.$progressAnim.$this_with.putString("currentStep", "");
        AnalyticsTracker.trackOnboardingDefault(StoreCreatedAnimationActivity.analyticsOf(this.$stepProgress.$progressAnim.$this_apply), this.$stepProgress.$progressAnim.$this_apply, AnalyticsEvent.homescreen_landing, null, null, null, null, 60, null);
        // Navigation comes last, after the view-model flag, analytics and preference updates have
        // all been applied.
        ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, this.$stepProgress.$progressAnim.$this_apply, RNModuleActivity.class, true, 0, null, null, 56, null);
    }
}
