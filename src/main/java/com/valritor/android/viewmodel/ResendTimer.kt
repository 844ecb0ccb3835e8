/*
 * Counts down, putting the whole remaining seconds on the progress bar and holding the resend
 * button unclickable with the shared flag true; on finish it hides the bar, frees the button, sets
 * the flag false and notifies the owner's onboarding listener.
 */
package com.valritor.android.viewmodel

import android.os.CountDownTimer
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ui.UiExtensions
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class ResendTimer(
    internal val owner: EmailPhoneVerificationViewModel,
    internal val progressBar: ProgressBar,
    internal val resendButton: TextView,
    internal val state: AtomicReference<Boolean?>,
    internal val activity: AppCompatActivity,
    internal val container: View,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        UiExtensions.hideViews(this.progressBar)
        this.resendButton.isClickable = true
        this.state.set(false)
        // The listener gets this timer and reads it through the getters below.
        this.resendButton.setOnClickListener(ResendClickListener(this))
        // Skipped when onboardingListener is null.
        this.owner.onboardingListener?.onLoginRequested()
    }

    override fun onTick(millisUntilFinished: Long) {
        // toSeconds truncates, so 4999 ms shows as 4.
        val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
        this.progressBar.progress = seconds.toInt()
        this.resendButton.isClickable = false
        this.state.set(true)
        // Every tick installs a new listener carrying that tick's seconds.
        this.resendButton.setOnClickListener(
            WaitToastClickListener(this, seconds)
        )
    }

    // The names ResendClickListener reads the timer's parts by.
    internal val viewModel: EmailPhoneVerificationViewModel get() = owner
    internal val resendState: AtomicReference<Boolean?> get() = state
    internal val resendOtpButton: TextView get() = resendButton
    internal val otpView: View get() = container
}
