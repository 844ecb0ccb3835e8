/*
 * Drives the resend-OTP button through a countdown. Each tick locks the button and shows the
 * remaining seconds. Finishing unlocks the button and installs a click handler that resends the
 * OTP until the view model's retry count reaches three. The shared resendState is true during
 * ticks and false after finish, so the handler ignores taps while a countdown runs.
 */
package com.valritor.android.onboarding

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.ui.UiExtensions
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OtpCountdownTimer internal constructor(
    private val viewModel: LoginViewModel,
    private val resendOtpButton: TextView,
    // true while the resend countdown is running
    private val resendState: AtomicReference<Boolean?>,
    private val activity: AppCompatActivity,
    private val view: View,
    millisInFuture: Long,
    countdownInterval: Long
) : CountDownTimer(millisInFuture, countdownInterval) {

    override fun onFinish() {
        resendOtpButton.isClickable = true
        resendState.set(false)
        resendOtpButton.text = activity.getString(R.string.resend_otp)
        // Each finish replaces any earlier click listener on the button.
        resendOtpButton.setOnClickListener {
            if(resendState.get() != true) {
                viewModel.setRetryCount(viewModel.getRetryCount() + 1)
                // The count is raised before the check: with a count of 2, a tap makes it 3, shows
                // the limit toast and hides the button without sending.
                if(viewModel.getRetryCount() == 3) {
                    UiExtensions.showToast(activity, activity.getString(R.string.max_resend_otp_reached))
                    resendOtpButton.visibility = View.INVISIBLE
                    return@setOnClickListener
                }
                resendOtpButton.text = "Sending OTP..."
                // Runs on IO inside viewModelScope, so the request is cancelled along with the
                // view model.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.generateOtp(activity, viewModel.getPhoneNumber(), view)
                }
            }
        }
        // Notifies the listener, if one is set, after the button is re-armed.
        viewModel.getListener()?.onLoginRequested()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 29999 ms shows as 29 secs.
        val secondsUntilFinished = millisUntilFinished / 1000
        resendOtpButton.isClickable = false
        resendState.set(true)
        resendOtpButton.text =
                "You can resend OTP in $secondsUntilFinished secs"
    }
}
