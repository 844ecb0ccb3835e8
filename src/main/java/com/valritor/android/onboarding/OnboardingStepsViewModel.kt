package com.valritor.android.onboarding

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Lets an onboarding screen report its step as done: the activity's OnboardingViewModel then
 * records the step and moves on to the next one (or to the store-created screen).
 */
class OnboardingStepsViewModel : ViewModel() {
    fun completeStep(
        fragment: Fragment,
        activity: AppCompatActivity,
        step: String,
        addUpdate: Boolean = false,
        loggedIn: Boolean = false
    ) = ViewModelProvider(activity)[OnboardingViewModel::class.java]
        .navigateToStep(fragment, activity, step, addUpdate, loggedIn)

    /** After the business details are saved; a business added outside the first-run flow ends onboarding. */
    fun moveToNextStep(fragment: Fragment, activity: AppCompatActivity, step: String, businessFlowOnboarding: Boolean) =
        completeStep(fragment, activity, step, addUpdate = businessFlowOnboarding)
}
