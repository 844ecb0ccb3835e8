/*
 * Background counting loop for the store-creation animation. It raises the shared counter and
 * posts one StepProgressRunnable per increment to the main-thread Handler, which applies the value
 * to the views.
 */
package com.valritor.android.onboarding;

import android.os.Handler;

import com.valritor.android.common.preferences.GlobalPreferenceStore;

import kotlin.jvm.internal.Ref;

final class ProgressAnimationRunnable implements Runnable {
    final StoreCreatedAnimationActivity $this_apply;
    final Ref.IntRef $progress;
    final Handler $handler;
    /**
     * Login method, or an empty string, carried through to the registration_success event.
     */
    final String $method;
    /**
     * Preference store whose currentStep entry is cleared again once registration succeeds.
     */
    final GlobalPreferenceStore $this_with;

    ProgressAnimationRunnable(StoreCreatedAnimationActivity storeCreatedAnimationActivity, Ref.IntRef progress, Handler handler, String str, GlobalPreferenceStore globalPreferenceStore) {
        this.$this_apply = storeCreatedAnimationActivity;
        this.$progress = progress;
        this.$handler = handler;
        this.$method = str;
        this.$this_with = globalPreferenceStore;
    }

    // Advances the progress by one step every 10 ms until it reaches 100.
    @Override
    public final void run() {
        while (true) {
            Ref.IntRef progress = this.$progress;
            // The loop ends as soon as the counter is 100 or more. If it starts at 100 or more,
            // nothing is posted and the completion step never runs.
            if (progress.element < 100) {
                progress.element = progress.element + 1;
                // The posted step keeps the counter value it was created with, so only the step
                // created at 100 completes.
                this.$handler.post(new StepProgressRunnable(this));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
        }
    }
}
