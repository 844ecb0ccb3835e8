package com.valritor.android.onboarding

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.models.Config

/**
 * The onboarding steps as OnboardingActivity and its step screens use them: which step to show
 * and moving on from one. The work is done by the activity's OnboardingViewModel.
 */
class OnboardingViewModel2 : ViewModel() {
    private var steps: OnboardingViewModel? = null

    /** Called by the activity once its content view is set. */
    fun setUp(activity: AppCompatActivity) {
        steps = ViewModelProvider(activity)[OnboardingViewModel::class.java].also { it.initialize(activity) }
    }

    /** The destination id of the step to show; -1 when none is left. */
    fun getStep(): LiveData<Int> = steps!!.getCurrentStep()

    fun finishOnboarding(activity: AppCompatActivity) = stepsOf(activity).openStoreCreated(activity)

    fun goToNextStep(fragment: Fragment, activity: AppCompatActivity, step: String) =
        completeStep(fragment, activity, step)

    fun completeStep(fragment: Fragment, activity: AppCompatActivity, step: String, addUpdate: Boolean = false) =
        stepsOf(activity).navigateToStep(fragment, activity, step, addUpdate)

    fun getOnboardingStep(step: String): Config.OnboardingSteps.OnboardingStep? = OnboardingHelper().findStep(step)

    private fun stepsOf(activity: AppCompatActivity) = ViewModelProvider(activity)[OnboardingViewModel::class.java]
}
