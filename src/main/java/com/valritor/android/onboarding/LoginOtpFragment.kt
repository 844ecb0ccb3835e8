/*
 * Runs the phone-number login screen, which has a number input, a button to request an OTP, an OTP
 * area with a confirm button, and links to switch login method or change the number. The nested
 * click listeners keep the binding and this fragment and call the fragment's OnboardingViewModel
 * to request and confirm codes. The fragment registers itself as that view model's listener in
 * onViewCreated. A credential returned through onActivityResult fills in and saves the number,
 * then requests an OTP right away. Most handlers read the activity field, which is only assigned
 * in onViewCreated.
 */
package com.valritor.android.onboarding

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavOptions
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.common.preferences.PreferenceKeys
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.binding.OnboardingLoginOtpBinding as LoginOtpBinding
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.store.SafeLaunchHelpers
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.gms.auth.api.credentials.Credential
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.transition.TransitionInflater

class LoginOtpFragment : Fragment(), OnboardingViewModel.Listener {

    private val analytics by lazy { AnalyticsTracker.getInstance() }
    private val viewModel : LoginViewModel by viewModels()
    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws
     * NullPointerException outside that window.
     */
    private var viewBinding : LoginOtpBinding? = null
    private val binding get() = viewBinding!!
    /**
     * Passed as the root view to requestOtp when the OTP is requested from a returned credential.
     */
    private lateinit var layoutView: View
    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException,
     * and it stays unassigned if onViewCreated finds no activity.
     */
    private lateinit var activity : AppCompatActivity


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One platform move transition is used for both shared-element enter and return, so both
        // directions animate the same way.
        val transition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        sharedElementEnterTransition = transition
        sharedElementReturnTransition = transition
    }

    override fun onCreateView(
            inflater: LayoutInflater,  container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        viewBinding = LoginOtpBinding.inflate(inflater, container,false)
        layoutView = binding.root
        return layoutView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding on to the destroyed view
        // hierarchy.
        viewBinding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The input is found through the activity rather than the binding, so a missing view
        // yields null, which the ?. calls below skip.
        val activity = ActivityResolver.findActivity(context) as AppCompatActivity
        val otpPhoneNumber = activity.findViewById<EditText>(R.id.phoneNumberInput)

        when (requestCode) {
            // Only this request code is handled; any other code returns without doing anything.
            121 -> {
                // A non-OK result or null data only hides the keyboard, while an OK result without
                // the credential extra does nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra(Credential.EXTRA_KEY)) {
                        // Get the returned credential if available and set the values to the respective fields
                        val userPreferences = GlobalPreferenceStore(activity)

                        val retrievedCredential: Credential = data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)!!

                        var phoneNumber = retrievedCredential.id
                        // Keeps at most the last 10 characters of the credential id; an id of 10
                        // characters or fewer is unchanged.
                        phoneNumber = phoneNumber.takeLast(10)
                        val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val countryCodeValue = tm.simCountryIso.uppercase()
                        // The calling code is looked up from the SIM's country; PhoneNumberUtil
                        // returns 0 for a region it does not recognise, and "0" is then stored.
                        val number = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCodeValue)
                        val phoneCountryCode = number.toString()
                        // Both values are written before the OTP request starts, so they stay
                        // saved whatever the request's outcome.
                        userPreferences.putString(PreferenceKeys.instance.phoneNumberCountry, phoneCountryCode)
                        userPreferences.putString(PreferenceKeys.instance.phoneNumber, phoneNumber)
                        otpPhoneNumber?.setText(phoneNumber)

                        SafeLaunchHelpers.safeLaunchWithDialog(viewModel, activity, "") {
                            viewModel.generateOtp(activity, "+91$phoneNumber", layoutView)
                        }
                    }
                }
                else {
                    otpPhoneNumber?.let {
                        ViewUtils.hideKeyboard(it, activity)
                    }
                }
                return
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Relies on activity having been assigned in onViewCreated.
        val manager: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val binding = binding
        when(item.itemId){
            android.R.id.paste -> {
                // Only paste is acted on, and it writes the first clip item, trimmed, into the
                // number input; the method returns true for every item.
                manager.primaryClip?.getItemAt(0)?.text?.let { binding.phoneNumberInput.setText(it.toString().trim()) }
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity the method returns here, leaving every listener unset and activity
        // uninitialised.
        val activity = ActivityResolver.findActivity(view.context) ?: return
        this@LoginOtpFragment.activity = activity

        // Registered before any button can trigger a view model call.
        viewModel.setListener(this)
        val binding = binding

        binding.btnGetOtp.primaryButton.text = getString(R.string.get_otp)
        // Each listener captures the current binding and root view when it is constructed.
        binding.btnGetOtp.primaryButton.setOnClickListener(PhoneSubmitClickListener(binding, this, view))

        binding.btnConfirm.primaryButton.text = getString(R.string.next)
        binding.btnConfirm.primaryButton.setOnClickListener(ConfirmClickListener(binding, this, view))

        binding.otherMethods.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                analytics.trackEvent(AnalyticsEvent.click_on_login_using_other_methods, null, this@LoginOtpFragment.activity)
                // These slide animations are passed to navigate, so the move to the social login
                // screen and the way back slide sideways.
                val navOptions = NavOptions.Builder()
                        .setEnterAnim(R.anim.slide_in_right)
                        .setExitAnim(R.anim.slide_out_left)
                        .setPopEnterAnim(R.anim.slide_in_left)
                        .setPopExitAnim(R.anim.slide_out_right)
                        .build()
                findNavController().navigate(R.id.socialLoginOnBoardFragment, null, navOptions)
            }
        })
        // Changing the number puts the screen back into its number-entry state.
        binding.editPhoneButton.setOnClickListener(OtherMethodsClickListener(binding, this, view))

        // The inline font colour marks the terms phrase, and the trailing breaks add space below
        // the text.
        binding.tncDescription.text = Html.fromHtml("By continuing, you are accepting the " +
                "Storely <font color=\"#731DCF\">Terms and conditions </font>" +
                "<br>" +
                "<br>")

        // A tap anywhere on the description opens the terms page.
        binding.tncDescription.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ExtrasHelper.openUrl(this@LoginOtpFragment.activity, "https://storely.example/terms-and-conditions")
            }
        })

        analytics.trackEvent(AnalyticsEvent.login_start, null, activity)
        // The credential request runs only when the view model allows it for this activity.
        if (viewModel.isPhoneCountrySupported(activity))
        {
            viewModel.requestPhoneHint(activity)
        }
    }

    /**
     * Accepts exactly 10 characters, so "9876543210" is sent as "+919876543210", while 9 or 11
     * characters show the 10-digit error and send nothing.
     */
    class PhoneSubmitClickListener(private val binding: LoginOtpBinding,private val fragment: LoginOtpFragment, private val rootView: View)
        : View.OnClickListener {

        override fun onClick(view: View?) {
            with(binding) {
                if(this.phoneNumberInput.text.isNotEmpty()) {
                    if (binding.phoneNumberInput.text.length != 10) {
                        ViewUtils.show(this.phoneNumberInputErrorText)
                        this.phoneDetailLayout.background = ContextCompat.getDrawable(fragment.activity, R.drawable.background_error_8px)
                        this.phoneNumberInputErrorText.text = fragment.getString(R.string.ph_no_10_digits)
                    } else {
                        ViewUtils.hide(this.phoneNumberInputErrorText)
                        this.phoneDetailLayout.background = ContextCompat.getDrawable(fragment.activity, R.drawable.curved_brand_bordered_white_background_8px)
                        SafeLaunchHelpers.safeLaunch(fragment.viewModel, fragment.activity, binding.btnGetOtp.root, "") {
                            // The analytics event and the OTP request both run inside this
                            // switched coroutine context.
                            withContext(Dispatchers.IO) {
                                fragment.analytics.trackEvent(AnalyticsEvent.mobile_no_added, null, fragment.activity)
                                val phoneNumber = "+91${binding.phoneNumberInput.text}"
                                fragment.viewModel.generateOtp(fragment.activity, phoneNumber, rootView)
                            }
                        }
                    }
                } else {
                    // Empty input sets the error background and an enter-number message, and no
                    // request is made.
                    ViewUtils.show(this.phoneNumberInputErrorText)
                    this.phoneDetailLayout.background = ContextCompat.getDrawable(fragment.activity, R.drawable.background_error_8px)
                    this.phoneNumberInputErrorText.text = fragment.getString(R.string.enter_number_first)
                }
            }
        }
    }

    /**
     * Reads the number input at click time, prefixed as in PhoneSubmitClickListener, so edits made
     * after requesting the OTP change which number is confirmed.
     */
    class ConfirmClickListener(private val binding: LoginOtpBinding, private val fragment: LoginOtpFragment, private val rootView: View)
        : View.OnClickListener {

        override fun onClick(view: View?) {
            SafeLaunchHelpers.safeLaunch(fragment.viewModel, fragment.activity, binding.btnConfirm.root, "") {
                val phoneNumber = "+91${binding.phoneNumberInput.text}"
                fragment.viewModel.onVerifyingOtp(fragment.activity, phoneNumber)
            }
        }
    }

    /**
     * Restores the number-entry state by hiding the OTP views and showing the get-OTP button,
     * divider and other-methods link.
     */
    class OtherMethodsClickListener(private val binding: LoginOtpBinding,private val fragment: LoginOtpFragment, private val rootView: View)
        : View.OnClickListener {

        override fun onClick(view: View?) {
            ViewUtils.hide(binding.enterOtpCard, binding.btnConfirm.root, binding.editPhoneButton, binding.otpLayout.root)
            ViewUtils.show(binding.otherMethods, binding.divider, binding.btnGetOtp.root)
            binding.phoneDetailLayout.setBackgroundResource(R.drawable.curved_brand_bordered_white_background_8px)
            binding.otherMethods.text = fragment.getString(R.string.other_method_logins)
            // Cancels any running view model timer; a null timer is skipped.
            fragment.viewModel.getCountDownTimer()?.cancel()
        }
    }
}
