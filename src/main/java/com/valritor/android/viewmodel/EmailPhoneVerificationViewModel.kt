/*
 * Runs OTP verification for an email address or phone number. generateOtp asks AuthServiceProvider
 * to send a code. When that call returns true, showOtpLayout builds the OTP input, swaps the
 * visible views and starts a ResendTimer. onVerifyingOtp checks the entry, verifies it, saves the
 * verified contact in MetaViewModel, reports it to the listener and closes the sheet.
 * otpInputHelper and otpInput are only assigned in showOtpLayout, so onVerifyingOtp must run after
 * it. The identifier stored by generateOtp is what ResendClickListener sends again.
 */
package com.valritor.android.viewmodel

import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.common.ui.NumberInputFilter
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.onboarding.LoginViewModel
import com.valritor.android.uiComponents.ContactVerificationSheet
import com.valritor.android.uiComponents.InputField
import com.valritor.android.uiComponents.StringCallback as OtpCallback
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmailPhoneVerificationViewModel : ViewModel() {

    /**
     * Assigned only in showOtpLayout, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var otpInputHelper: InputField
    lateinit var otpInput: EditText
    /**
     * ResendClickListener increments this, and nothing here resets it, so the count lasts as long
     * as the view model.
     */
    var resendCount: Int = 0
    /**
     * Replaced on every showOtpLayout call, and cancelled once verification returns either result.
     */
    var countDownTimer: CountDownTimer? = null
        private set
    var onboardingListener: LoginViewModel.LoginListener? = null
    /**
     * Written by generateOtp and read back by ResendClickListener when it asks for another code.
     */
    var identifier: String = ""
        private set

    internal fun showOtpLayout(
        activity: AppCompatActivity,
        view: View,
        isEmail: Boolean
    ) {
        val getOtpButton = view.findViewById<ConstraintLayout>(R.id.getOtpButton)
        val orLayout = view.findViewById<View>(R.id.divider)

        val editPhoneButton = view.findViewById<TextView>(R.id.editPhoneButton)
        val otpLayout = view.findViewById<ConstraintLayout>(R.id.otpLayout)
        val loginCard = view.findViewById<CardView>(R.id.loginCard)
        val hintString =
            if (isEmail) "Enter 6 digit OTP sent to your email" else "Enter 6 digit OTP sent to your number"
        otpInputHelper =
            InputField(
                activity,
                otpLayout,
                hint = hintString,
                value = "",
                hintOverride = hintString
            )
        // Assigning a new array replaces any filters the field already had.
        otpInputHelper.editText?.filters = arrayOf(NumberInputFilter(6, 0))
        otpInputHelper.hintView.setTextColor(ContextCompat.getColor(activity, R.color.textAltSecondary))
        otpInputHelper.render()
        otpInput = otpInputHelper.editText
        otpInput.requestFocus()

        val phoneNumLayout = view.findViewById<View>(R.id.phoneDetailLayout)
        val resendProgressBar = view.findViewById<ProgressBar>(R.id.resendProgressBar)
        val resendOtpButton = view.findViewById<TextView>(R.id.resendOtpButton)
        // Hides the get-OTP button and divider and reveals the OTP entry, the edit button and the
        // resend progress bar.
        UiExtensions.hideViews(getOtpButton, orLayout)
        UiExtensions.showViews(
            editPhoneButton,
            otpLayout,
            loginCard,
            resendProgressBar
        )
        phoneNumLayout.setBackgroundResource(R.drawable.curved_background_brandlight3_8px)


        // Shared with ResendTimer and its click listeners. ResendClickListener only sends a new
        // code while this value is not true.
        val resendState = AtomicReference<Boolean?>()
        resendState.set(false)
        // Passes 60000 ms as the total duration and 500 ms as the tick interval.
        countDownTimer = ResendTimer(
            this,
            resendProgressBar, resendOtpButton, resendState,
            activity, view, 60000L, 500L
        )
        countDownTimer?.start()

    }


    suspend fun generateOtp(
        activity: AppCompatActivity,
        view: View,
        identifier: String,
        isEmail: Boolean = false
    ) {
        // Stored before the network call, so a later resend reuses it even if this request fails.
        this.identifier = identifier
        // The result is a nullable Boolean, so a null result falls into the else branch together
        // with false.
        val isVerificationSent: Boolean? = withContext(Dispatchers.IO) {
            AuthServiceProvider.getInstance().generateOTP(identifier.trim(), isEmail)
        }
        // This switches to Main because generateOtp is also called from an IO coroutine in
        // ResendClickListener, and view and Toast work belongs on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            when (isVerificationSent) {
                true -> {
                    showOtpLayout(activity, view, isEmail)
                }
                else -> {
                    Toast.makeText(
                        activity,
                        "Please check your internet connection or contact support.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }


    suspend fun onVerifyingOtp(
        activity: AppCompatActivity, onboardingVerificationSheet:
        ContactVerificationSheet, listener: OtpCallback, identifier: String, isEmail: Boolean = false
    ) {
        val metaViewModel = ViewModelProvider(activity).get(MetaViewModel::class.java)
        // Clears any earlier error before the new checks run.
        otpInputHelper.reset()

        if(otpInputHelper.isValid().not()){
            otpInputHelper.showError("Please enter otp")
            return
        }

        // For example, "12345" has length 5, so it shows the error and returns without any network
        // call.
        if (otpInputHelper.text.length < 6) {
            otpInputHelper.showError("OTP should be of 6 digits")
            return
        }

        // Uses the identifier parameter rather than the stored property.
        val token = withContext(Dispatchers.IO) {
            AuthServiceProvider.getInstance().verifyOtp(
                identifier, otpInput.text.toString(), isEmail
            )
        }
        // A null token shows the error and cancels the countdown, the same as on success.
        if (token == null) {
            countDownTimer?.cancel()
            otpInputHelper.showError("OTP entered is incorrect")
        } else {
            if (isEmail) {
                metaViewModel.saveVerifiedEmail(identifier)
            } else {
                metaViewModel.saveVerifiedPhoneNumber(identifier)
            }
            // The timer is cancelled before the listener fires and the sheet is dismissed.
            countDownTimer?.cancel()
            listener.onResult(identifier)
            onboardingVerificationSheet.dismissBottomSheetSafely()
        }
    }
}
