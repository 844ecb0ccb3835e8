package com.valritor.android.onboarding

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.analytics.AnalyticsKey
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.binding.OnboardingBusinessDetailsBinding
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.models.Config
import com.valritor.android.storemeta.StoreMetaViewModel
import com.valritor.android.uiComponents.InputFieldHelper
import com.valritor.android.viewmodel.MetaViewModel

/**
 * Next on the business-details step (AboutBusinessFragment). The business name is required, and
 * the owner's name too while the step shows its field; an empty one is marked and nothing is
 * saved. Otherwise the owner's name goes to the store meta, and the store is created under the
 * business name with the category shown in the dropdown (empty when none was picked); the step
 * then moves on.
 */
class NextClickListener(
    private val binding: OnboardingBusinessDetailsBinding,
    private val nameInputHelper: InputFieldHelper,
    private val businessNameInputHelper: InputFieldHelper,
    private val phoneNumber: String,
    private val fragment: Fragment,
    private val stepConfig: Config.OnboardingSteps.OnboardingStep,
    private val showNameInput: Boolean,
    private val activity: AppCompatActivity,
    private val globalStore: GlobalPreferenceStore,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val businessNameValid = businessNameInputHelper.isValid()
        val nameValid = !showNameInput || nameInputHelper.isValid()
        if (!businessNameValid || !nameValid) return
        val category = binding.businessCategoryDropdown.editText.text.toString()
        if (showNameInput) {
            ViewModelProvider(activity)[StoreMetaViewModel::class.java].saveMerchantName(nameInputHelper.getText())
        }
        ViewModelProvider(fragment)[MetaViewModel::class.java].createStore(
            activity, businessNameInputHelper.getText(), phoneNumber, category, fragment, stepConfig.key.name, false
        )
        AnalyticsTracker.getInstance().trackProperty(AnalyticsKey.business_category, category.ifEmpty { "skipped" })
    }
}
