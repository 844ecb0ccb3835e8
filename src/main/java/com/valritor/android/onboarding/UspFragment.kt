/*
 * Shows the USP entry screen of onboarding through view binding and wires it to referral handling.
 * When the view is created, it logs the registration-start and app-open events, initializes
 * OnboardingViewModel and listens to two referral sources. The view model's referral data is
 * stored under referredBy, and the React Native bridge's referral events are handled by
 * ReferralObserver. Tapping the phone input or the referral row opens the USP onboarding step.
 */
package com.valritor.android.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ui.showToast
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.binding.UspFragmentBinding as FragmentUspBinding
import com.valritor.android.models.Config
import com.valritor.android.react_native.ReactNativeBridge
import com.valritor.android.util.toActivity

class UspFragment : Fragment() {
    /**
     * This is the backing field for binding and is set in onCreateView, so reading binding before
     * then throws.
     */
    private var _binding: FragmentUspBinding? = null
    private val analyticsLazy by lazy { AnalyticsTracker.getInstance() }
    private val reactNativeLazy by lazy { ReactNativeBridge.ReactNativeBridgeFactory.create() }

    val binding: FragmentUspBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUspBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = (view.context as AppCompatActivity).toActivity()

        if (activity != null) {

            // Both view models are scoped to this fragment through ViewModelProvider(this), so
            // they live only as long as the fragment does.
            val onboardingStepViewModel = ViewModelProvider(this)[OnboardingStepsViewModel::class.java]
            val onboardingViewModel = ViewModelProvider(this)[OnboardingViewModel::class.java]


            analyticsLazy.trackEvent(AnalyticsEvent.registration_start, null, activity)

            binding.let { binding ->
                analyticsLazy.trackEvent(AnalyticsEvent.app_open, null, activity)

                onboardingViewModel.initialize(activity)
                // The fragment's view is the lifecycle owner here, so referral updates arrive
                // only while this fragment's view is alive.
                onboardingViewModel.getReferralData().observe(viewLifecycleOwner) { referralData ->
                    val toastMessage = getString(R.string.referral_code_will_be_applied)
                    showToast(activity, toastMessage)
                    GlobalPreferenceStore(activity).putString("referredBy", referralData[3])
                }

                // The input is not focusable, so a tap fires the click listener instead of editing
                // the field, sending the user to the onboarding step.
                binding.phoneNumberInput.isFocusable = false
                binding.phoneNumberInput.setOnClickListener {
                    onboardingStepViewModel.completeStep(this, activity, Config.OnboardingStepKey.USP.name)
                }
                binding.referralTextView.setOnClickListener {
                    onboardingStepViewModel.completeStep(this, activity, Config.OnboardingStepKey.USP.name)
                }
                reactNativeLazy
                    .referralEvents()
                    .observe(viewLifecycleOwner, ReferralObserver(binding, this,activity,onboardingViewModel,onboardingStepViewModel))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
