/*
 * Builds the business-details onboarding form from the BUSINESS_DETAILS step config, which decides
 * whether the Skip button and the name field appear. The config, the saved phone number, the input
 * helpers and the preference store are handed to NextClickListener and SkipClickListener, which
 * handle the two buttons. The category field opens BusinessCategoryBottomSheet with this fragment
 * as its callback, so a choice comes back through onCategorySelected. The layout must be inflated
 * in onCreateView before onViewCreated wires anything.
 */
package com.valritor.android.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.analytics2.ActivityUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.binding.OnboardingBusinessDetailsBinding as AboutBusinessBinding
import com.valritor.android.models.Config
import com.valritor.android.storemeta.StoreMetaViewModel
import com.valritor.android.uiComponents.InputFieldHelper
import com.valritor.android.viewmodel.MetaViewModel

class AboutBusinessFragment : Fragment(), BusinessCategoryCallback {
    /**
     * Scoped to the hosting activity so other fragments in that activity share it, unlike the two
     * fragment-scoped view models below.
     */
    private val businessViewModel: StoreMetaViewModel by viewModels(ownerProducer = { requireActivity() })
    private val stepsViewModel: OnboardingViewModel2 by viewModels()
    private val onboardingViewModel: MetaViewModel by viewModels()
    private val analytics by lazy { AnalyticsTracker.getInstance() }
    /**
     * Assigned only in onViewCreated; onCategorySelected reads it, so a selection must not arrive
     * before the view is set up.
     */
    private lateinit var businessCategoryInputHelper: InputFieldHelper
    /**
     * Last category picked in the bottom sheet; stays empty until one is chosen.
     */
    private var category: String = ""
    /**
     * Non-null only between onCreateView and onDestroyView; mBinding throws outside that window.
     */
    private var binding: AboutBusinessBinding? = null
    private val mBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AboutBusinessBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no context can be resolved, the method returns early and neither button gets a
        // listener.
        val context = ActivityUtils.getContext(view.context) ?: return
        val globalStore = GlobalPreferenceStore(context)
        // The step is looked up by the enum constant's name; a missing step also leaves the form
        // without listeners.
        val stepConfig = stepsViewModel.getOnboardingStep(Config.OnboardingStepKey.BUSINESS_DETAILS.name) ?: return
        val showNameInput = stepConfig.showNameField

        with(mBinding) {
            if (!stepConfig.showSkip) {
                ViewUtils.hide(btnNext.cancelButton)
            }
            // The same flag is passed to both listeners, so they know whether the hidden name
            // field should be read.
            if (!showNameInput) {
                ViewUtils.hide(cxNameInput.root)
            }
            btnNext.buttonCard.primaryButton.text = "Next"
            btnNext.cancelButton.text = "Skip"

            val nameInputHelper = InputFieldHelper(
                activity = context,
                container = cxNameInput.root,
                labelText = getString(R.string.your_name),
                hint = "eg. Ravi Kumar"
            )
            val businessNameInputHelper = InputFieldHelper(
                activity = context,
                container = businessNameInput.root,
                labelText = getString(R.string.name_of_your_business),
                hint = "eg. Ravi Garments"
            )
            businessCategoryInputHelper = InputFieldHelper(
                activity = context,
                container = businessCategoryDropdown.root,
                labelText = getString(R.string.business_category),
                hint = "Select",
                rightIconRes = R.drawable.ic_caret_down,
            )
            businessCategoryInputHelper.setup()
            // The field is opened by a click rather than typed into, so the keyboard is hidden
            // before the sheet is shown.
            businessCategoryInputHelper.getEditText().setOnClickListener {
                ViewUtils.hideKeyboard(it)
                val orderTypeBottomSheet = BusinessCategoryBottomSheet()
                orderTypeBottomSheet.setCallback(this@AboutBusinessFragment)
                orderTypeBottomSheet.show(
                    parentFragmentManager,
                    "BusinessCategoryBottomSheet"
                )
            }
            nameInputHelper.setup()
            businessNameInputHelper.setup()
            val phoneNumber = globalStore.getString("phone_number").orEmpty()
            // Inside with(mBinding), the first argument is the binding itself, not the fragment;
            // the fragment is passed separately.
            btnNext.buttonCard.primaryButton.setOnClickListener(
                NextClickListener(
                    this,
                    nameInputHelper,
                    businessNameInputHelper,
                    phoneNumber,
                    this@AboutBusinessFragment,
                    stepConfig,
                    showNameInput,
                    context,
                    globalStore
                )
            )

            // Skip gets the same context as Next but no input helpers, so it never reads the typed
            // values.
            btnNext.cancelButton.setOnClickListener(
                SkipClickListener(
                    phoneNumber,
                    this@AboutBusinessFragment,
                    stepConfig,
                    showNameInput,
                    context,
                    globalStore
                )
            )
        }
    }

    /**
     * Keeps the value and also shows it in the dropdown's text field.
     */
    override fun onCategorySelected(category: String) {
        this.category = category
        businessCategoryInputHelper.getEditText().setText(category)
    }
}
