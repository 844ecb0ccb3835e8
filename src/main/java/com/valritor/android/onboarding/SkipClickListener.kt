package com.valritor.android.onboarding

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsKey
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.models.Config
import com.valritor.android.viewmodel.MetaViewModel

/**
 * Skip on the business-details step (AboutBusinessFragment): the store is created under the
 * default name with no category, as the "no business" answer does, and the step moves on. Typed
 * values are not read.
 */
class SkipClickListener(
    private val phoneNumber: String,
    private val fragment: Fragment,
    private val stepConfig: Config.OnboardingSteps.OnboardingStep,
    private val showNameInput: Boolean,
    private val activity: AppCompatActivity,
    private val globalStore: GlobalPreferenceStore,
) : View.OnClickListener {

    override fun onClick(view: View) {
        ViewModelProvider(fragment)[MetaViewModel::class.java].createStore(
            activity, activity.getString(R.string.new_store), phoneNumber, "", fragment, stepConfig.key.name, false
        )
        AnalyticsTracker.getInstance().trackProperty(AnalyticsKey.business_category, "skipped")
    }
}
