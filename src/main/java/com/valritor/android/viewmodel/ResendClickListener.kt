/*
 * Handles taps on the resend-OTP button. A tap is ignored while the ResendTimer's resendState is
 * true. Otherwise it increments the view model's resendCount and either blocks further resends or
 * requests a new code with the stored identifier.
 */
package com.valritor.android.viewmodel

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResendClickListener(
    private val timer: ResendTimer
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (timer.resendState.get() != true) {
            // Trace: the first and second counted taps send a new code, and the third hides the
            // button, so two resends go out in total.
            timer.viewModel.resendCount++
            //max 3 times resend otp
            if (timer.viewModel.resendCount == 3) {
                Toast.makeText(
                    timer.activity,
                    "Maximum resend code limit reached, Please contact support",
                    Toast.LENGTH_SHORT
                ).show()
                timer.resendOtpButton.visibility = View.INVISIBLE
            } else {
                // Greys out the button while the new code is requested on an IO coroutine.
                timer.resendOtpButton.setTextColor(ContextCompat.getColor(timer.activity, R.color.textDisabled))
                timer.viewModel.viewModelScope.launch(Dispatchers.IO) {
                    timer.viewModel.generateOtp(
                        timer.activity,
                        timer.otpView,
                        timer.viewModel.identifier
                    )
                }
            }
        }
    }
}
