/*
 * A bottom sheet that collects an email address or phone number, asks the view model to send a
 * one-time code to it, and then verifies the code the user enters. The key argument chooses the
 * mode: "EMAIL" hides the country code and divider and sends the raw text with a true flag, while
 * any other key puts "+91" in front of the input. The send, verify and resend clicks each go
 * through StoreActions.runAction with the view model and a button container. The sheet registers
 * itself as the view model's listener so that onLoginRequested can recolour the resend text.
 */
package com.valritor.android.uiComponents

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.valritor.android.R
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.showViews
import com.valritor.android.onboarding.LoginViewModel
import com.valritor.android.store.StoreActions
import com.valritor.android.viewmodel.EmailPhoneVerificationViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * headerText, subHeader and hint fill the header, the sub-header and the input hint; preText is
 * shown as the country code only when key is not "EMAIL".
 */
class ContactVerificationSheet(
    private val activity: AppCompatActivity,
    private val headerText: String,
    private val hint: String = "",
    private val preText: String = "",
    private val subHeader: String = "",
    private val key: String
) : BottomSheetDialogFragment(), LoginViewModel.LoginListener {

    /**
     * Scoped to this fragment by viewModels(), so the view model's state, including
     * countDownTimer, belongs to this sheet.
     */
    private val viewModel: EmailPhoneVerificationViewModel by viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.email_phone_verification_layout, container, false)
    }

    /**
     * The view is reached through view?., so a callback that arrives after the view is destroyed
     * does nothing.
     */
    override fun onLoginRequested() {
        // The resend option is highlighted once it becomes available.
        view?.findViewById<TextView>(R.id.resendOtpText)?.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.textBrand
            )
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setCurvedBackground(this, view)

        // View definition
        val header = view.findViewById<TextView>(R.id.header)
        val subHeaderText = view.findViewById<TextView>(R.id.subHeader)

        val phoneNumberInput = view.findViewById<EditText>(R.id.phoneNumberInput)
        val getOtpButton = view.findViewById<ConstraintLayout>(R.id.getOtpButton)
        val getOtpPrimaryButton = getOtpButton.findViewById<AppCompatButton>(R.id.primaryButton)
        val otpButton = view.findViewById<ConstraintLayout>(R.id.buttonCard)
        val otpPrimaryButton = otpButton.findViewById<AppCompatButton>(R.id.primaryButton)
        // The cast throws ClassCastException during view creation if the activity does not
        // implement StringCallback. It is only used later, when it is passed to onVerifyingOtp.
        val iContext = activity as StringCallback

        header.text = headerText
        subHeaderText.text = subHeader
        phoneNumberInput.hint = hint

        // Only the exact string "EMAIL" selects email mode. Every other key, including "PHONE",
        // takes the phone path.
        if (key == "EMAIL") {
            hideViews(
                requireView().findViewById<View>(R.id.divider),
                requireView().findViewById<TextView>(R.id.countryCodeText)
            )
            phoneNumberInput.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            requireView().findViewById<TextView>(R.id.countryCodeText).text = preText
        }

        // The listener is set before any click handler exists, so replies to a code request can
        // reach onLoginRequested.
        viewModel.onboardingListener = this
        phoneNumberInput.requestFocus()

        getOtpPrimaryButton.setOnClickListener {
            if (phoneNumberInput.text.isNotEmpty()) {
                // The check counts characters, and only the key "PHONE" gets it. For example,
                // "987654321" (9 characters) shows the error and sends nothing. With "EMAIL", any
                // non-empty text passes.
                if (phoneNumberInput.text.length != 10 && key == "PHONE") {
                    requireView().findViewById<ConstraintLayout>(R.id.phoneDetailLayout).background =
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.background_error_8px
                        )
                    requireView().findViewById<TextView>(R.id.phoneNumberInputErrorText)
                        .text = "Phone number should be 10 digits"
                    showViews(requireView().findViewById<TextView>(R.id.phoneNumberInputErrorText))
                } else {
                    hideViews(requireView().findViewById<TextView>(R.id.phoneNumberInputErrorText))  // Hide error text if present before.
                    requireView().findViewById<ConstraintLayout>(R.id.phoneDetailLayout).background =
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.curved_brand_bordered_white_background_8px
                        )
                    // The generate call runs on Dispatchers.IO. In phone mode the number becomes
                    // "+91" plus the typed text, so "9876543210" is sent as "+919876543210".
                    StoreActions.runAction(viewModel, activity, getOtpButton, "") {
                        withContext(Dispatchers.IO) {
                            if (key == "EMAIL") {
                                viewModel.generateOtp(
                                    activity,
                                    view,
                                    phoneNumberInput.text.toString(),
                                    true
                                )
                            } else {
                                viewModel.generateOtp(activity, view, "+91" + phoneNumberInput.text)
                            }
                        }
                    }
                }
            } else {
                // Empty input never reaches the view model. Only the message changes with the
                // mode.
                requireView().findViewById<ConstraintLayout>(R.id.phoneDetailLayout).background =
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.background_error_8px
                    )
                requireView().findViewById<TextView>(R.id.phoneNumberInputErrorText)
                    .text = if (key == "EMAIL") "Please enter your email first" else "Please enter a phone number first"
                showViews(requireView().findViewById<TextView>(R.id.phoneNumberInputErrorText))
            }
        }

        // The contact text is read again at click time, so the verify call uses whatever the field
        // holds then, with the same "+91" prefix in phone mode. Unlike the send path, this block
        // has no withContext switch.
        otpPrimaryButton.setOnClickListener {
            StoreActions.runAction(
                viewModel,
                activity,
                otpButton,
                ""
            ) {
                if (key == "EMAIL")
                    viewModel.onVerifyingOtp(
                        activity,
                        this@ContactVerificationSheet,
                        iContext,
                        phoneNumberInput.text.toString(),
                        true
                    )
                else
                    viewModel.onVerifyingOtp(
                        activity,
                        this@ContactVerificationSheet,
                        iContext,
                        "+91" + phoneNumberInput.text.toString()
                    )
            }
        }

        // This returns the sheet to the entry state. It hides the code views, shows the send
        // button again (plus the divider in phone mode), restores the normal border and cancels
        // the view model's countdown if there is one.
        requireView().findViewById<TextView>(R.id.editDetailsText).setOnClickListener {
            hideViews(
                requireView().findViewById<View>(R.id.otpLayout),
                requireView().findViewById<CardView>(R.id.otpCard),
                requireView().findViewById<TextView>(R.id.editDetailsText)
            )
            if (key == "EMAIL")
                showViews(requireView().findViewById<View>(R.id.getOtpButton))
            else
                showViews(
                    requireView().findViewById<View>(R.id.divider),
                    requireView().findViewById<View>(R.id.getOtpButton)
                )
            requireView().findViewById<ConstraintLayout>(R.id.phoneDetailLayout)
                .setBackgroundResource(R.drawable.curved_brand_bordered_white_background_8px)

            viewModel.countDownTimer?.cancel()
        }

        // Resend passes otpButton's container to runAction, not getOtpButton. It calls generateOtp
        // without switching to Dispatchers.IO, and it skips the empty and length checks that the
        // first request makes.
        requireView().findViewById<TextView>(R.id.resendOtpText).setOnClickListener {
            StoreActions.runAction(viewModel, activity, otpButton, "") {
                if (key == "EMAIL")
                    viewModel.generateOtp(
                        activity,
                        view,
                        phoneNumberInput.text.toString(),
                        true
                    )
                else
                    viewModel.generateOtp(
                        activity,
                        view,
                        "+91" + phoneNumberInput.text
                    )
            }
        }

        val cross = view.findViewById<ImageView>(R.id.cross)

        // The cross only dismisses the sheet. It does not cancel countDownTimer.
        cross.setOnClickListener {
            dismiss()
        }

    }
}
