/*
 * Fills the referral row of the USP screen from a referral event string. It saves the parsed store
 * id and phone number to GlobalPreferenceStore.
 */
package com.valritor.android.onboarding

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.valritor.android.common.extensions.show
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.common.preferences.PreferenceKeys
import com.valritor.android.binding.UspFragmentBinding as FragmentUspBinding

class ReferralObserver(
    private val binding: FragmentUspBinding,
    fragment: UspFragment,
    private val activity: AppCompatActivity,
    onboardingViewModel: OnboardingViewModel,
    onboardingStepViewModel: OnboardingStepsViewModel
) : Observer<String?> {
    override fun onChanged(value: String?) {
        // This takes the text after phoneNumber= and adds a leading plus if missing. For example,
        // referralStoreId=abc&&phoneNumber=123 gives +123 here, and the storeId split below gives
        // abc.
        var referralPhoneNumber = value!!.split("phoneNumber=")[1]
        if (!referralPhoneNumber.startsWith("+")) {
            referralPhoneNumber = "+$referralPhoneNumber"
        }

        show(binding.referralRightImage, binding.referralTextView)
        binding.referralTextView.text = "Referred by $referralPhoneNumber"
        val referralStoreId = value.split("referralStoreId=")[1].split("&&phoneNumber=")[0]
        val sharedPreferenceHelper = GlobalPreferenceStore(activity)
        sharedPreferenceHelper.putString(PreferenceKeys.instance.referralStoreId, referralStoreId)
        sharedPreferenceHelper.putString(PreferenceKeys.instance.referralPhoneNumber ,referralPhoneNumber)
    }
}
