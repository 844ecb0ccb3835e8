/*
 * Runs the onboarding flow: step data and the next destination come from an OnboardingHelper, and
 * navigateToStep moves between step fragments. navigateToStep saves the step name in
 * PreferenceStore and bumps the progress bar. It then either opens StoreCreatedAnimationActivity
 * or waits once on getCurrentStep's LiveData and navigates to the destination id it yields.
 * Progress is held in OnboardingHelper.progress, so each call adds to what earlier steps reached.
 */
package com.valritor.android.onboarding

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.valritor.android.R
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.LiveDataUtils
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.models.Config
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnboardingViewModel : ViewModel() {
    private val store = OnboardingHelper()

    /** A screen of the login step, registered with LoginViewModel to follow the login. */
    interface Listener : LoginViewModel.LoginListener {
        // Empty default, so implementing screens need not react to login requests.
        override fun onLoginRequested() {}
    }

    /** Signs out through the activity's LoginViewModel and goes back to the start. */
    fun logout(activity: AppCompatActivity) =
        ViewModelProvider(activity)[LoginViewModel::class.java].logout(activity)

    fun getSteps(): List<Config.OnboardingSteps.OnboardingStep> {
        return store.getModelSteps()
    }

    /**
     * Each call makes a new LiveData that stays empty until the helper's answer is posted from the
     * IO dispatcher; navigateToStep reads a value of -1 as no step left.
     */
    fun getCurrentStep(loggedIn: Boolean = false): MutableLiveData<Int> {
        val currentStep = MutableLiveData<Int>()
        viewModelScope.launch(Dispatchers.IO) {
            currentStep.postValue(store.getCurrentStep(loggedIn))
        }
        return currentStep
    }

    /**
     * Throws a NullPointerException when the helper knows no step with that key.
     */
    fun findStep(step: String): Config.OnboardingSteps.OnboardingStep {
        return store.findStep(step)!!
    }

    /** The parts of the referral dynamic link the app was opened with (after initialize). */
    fun getReferralData(): LiveData<List<String>> = store.referralData()

    fun initialize(context: AppCompatActivity) {
        store.init(context)
    }

    fun navigateToStep(
        fragment: Fragment,
        activity: AppCompatActivity,
        currentStep: String,
        addUpdate: Boolean = false,
        loggedIn: Boolean = false
    ) {
        val preferenceStore = PreferenceStore(activity)
        // Taken from the activity scope, so the next-step lookup runs on the activity's shared
        // instance.
        val viewModel = ViewModelProvider(activity)[OnboardingViewModel::class.java]
        preferenceStore.put("currentStep", currentStep)
        val navOptionsBuilder = NavOptions.Builder()
        navOptionsBuilder.setEnterAnim(R.anim.slide_in_right)
        navOptionsBuilder.setExitAnim(R.anim.slide_out_left)
        navOptionsBuilder.setPopEnterAnim(R.anim.slide_in_left)
        navOptionsBuilder.setPopExitAnim(R.anim.slide_out_right)
        val chatHelpButton = activity.findViewById<MaterialCardView>(R.id.chatHelpButton)
        // Entering the language step slides the help button by 300.0f over 1000, and leaving the
        // USP step slides it back by -300.0f.
        if (currentStep == Config.OnboardingStepKey.LANGUAGE.name) {
            UiExtensions.animateTranslationX(chatHelpButton, 300.0f, 1000)
        }
        val progressIndicator = activity.findViewById<LinearProgressIndicator>(R.id.onboardingProgress)
        updateProgress(progressIndicator, currentStep)
        // addUpdate clears the saved step and goes straight to the store-created screen without
        // asking for a next step.
        if (addUpdate) {
            preferenceStore.put("currentStep", "")
            openStoreCreated(activity)
        } else {
            val nextStep = viewModel.getCurrentStep(loggedIn)
            // Only the first posted value is handled.
            LiveDataUtils.observeOnce(nextStep, activity, Observer { nextStepId ->
                if (nextStepId == -1) {
                    openStoreCreated(activity)
                } else {
                    // Leaving the USP step uses a shared-element transition on the phone card
                    // named phone_card_login instead of the slide options. If the card is not in
                    // the layout, the observer returns and nothing navigates.
                    if (currentStep == Config.OnboardingStepKey.USP.name) {
                        val phoneCard = activity.findViewById<MaterialCardView?>(R.id.uspPhoneCard)
                            ?: return@Observer
                        UiExtensions.animateTranslationX(chatHelpButton, -300.0f, 1000)
                        val extras = FragmentNavigatorExtras(
                            phoneCard to "phone_card_login"
                        )
                        fragment.findNavController()
                            .navigate(nextStepId, null, null, extras)
                    } else {
                        fragment.findNavController()
                            .navigate(nextStepId, null, navOptionsBuilder.build())
                    }
                }
            })
        }
    }

    fun openStoreCreated(activity: AppCompatActivity) {
        ActivityNavigator.navigate(
            activity,
            StoreCreatedAnimationActivity::class.java,
            overrideCurrent = true
        )
    }

    // Advances the stored onboarding progress according to the position of the given step.
    private fun updateProgress(progressIndicator: LinearProgressIndicator, step: String) {
        val firebaseInstance by lazy { FirebaseManager.getInstance() }
        val manager = OnboardingHelper.progress
        val steps = firebaseInstance.onboardingSteps.steps
            .filter { it.key != null }.map { it.key.toString() }.toMutableList()
        // Worked example: with 10 step keys and the step at index 1, currentStepIndex is 2, so
        // progress grows by 10 / 2 + 5 = 10 (integer division) and 20 becomes 30; the first step
        // adds 15. A step not in the list gives 0 and leaves the bar untouched.
        val currentStepIndex = steps.indexOf(step) + 1
        if (currentStepIndex != 0) {
            UiExtensions.show(progressIndicator)
            val newProgress = manager + (steps.size / currentStepIndex + 5)
            progressIndicator.progress = newProgress
            OnboardingHelper.progress = newProgress
        }
    }
}
