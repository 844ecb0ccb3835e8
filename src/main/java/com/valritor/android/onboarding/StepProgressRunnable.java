/*
 * Main-thread update for one animation step. It copies the counter value captured when the step was
 * created into the indicator. Once
 * the counter equals 100, it shows the check image and the completion text and schedules the
 * success handoff.
 */
package com.valritor.android.onboarding;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritor.android.R;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.google.android.material.progressindicator.CircularProgressIndicator;

final class StepProgressRunnable implements Runnable {
    final ProgressAnimationRunnable $progressAnim;
    private final int stepProgress;

    StepProgressRunnable(ProgressAnimationRunnable progressAnimationRunnable) {
        this.$progressAnim = progressAnimationRunnable;
        this.stepProgress = progressAnimationRunnable.$progress.element;
    }

    @Override
    public final void run() {
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) this.$progressAnim.$this_apply._$_findCachedViewById(R.id.animProgressBar);
        circularProgressIndicator.setProgress(this.stepProgress);
        ProgressAnimationRunnable progressAnimationRunnable = this.$progressAnim;
        // Compares against the value captured for this step, so only the step created at 100
        // takes this branch.
        if (this.stepProgress == 100) {
            ViewUtils.makeVisible((ImageView) progressAnimationRunnable.$this_apply._$_findCachedViewById(R.id.checkImage));
            TextView textView = (TextView) this.$progressAnim.$this_apply._$_findCachedViewById(R.id.storeCreationText);
            textView.setText("Store created!!");
            // Keeps the finished state on screen for 1500 ms before RegistrationSuccessRunnable
            // runs on the main thread.
            new Handler().postDelayed(new RegistrationSuccessRunnable(this), 1500);
        }
    }
}
