/*
 * Runs a two-step setup flow on an empty preference screen. Both steps post to one shared
 * `StepEvent` LiveData, and this fragment observes it. A NEXT event advances the flow. An
 * ASK_PERMISSION event either advances the flow or opens the web activity. `onCreatePreferences`
 * must register that observer before rendering step 0, and results from other activities are
 * passed on to the callback manager.
 */
package com.valritor.android.channels

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.valritor.android.R
import com.valritor.android.channels.steps.ChooseCatalogStep
import com.valritor.android.channels.steps.IntroStep
import com.valritor.android.channels.steps.StepAction
import com.valritor.android.channels.steps.StepEvent
import com.valritor.android.common.ActionType
import com.valritor.android.common.preferences.PreferenceSupportFragment
import com.valritor.android.repo.MetaRepo
import com.valritor.android.search.RouteNavigator
import com.facebook.CallbackManager

/**
 * `currentStep` is the index of the active entry in `steps`, starting at 0; the shared `StepFlow`
 * logic reads and writes it through the index accessors.
 */
class ChannelSetupFragment(private var currentStep: Int = 0) : PreferenceSupportFragment(), StepFlow<StepEvent> {
    /**
     * The `toString()` values of these names are the keys each step is built with.
     */
    enum class StepName {
        INTRO_STEP,
        CHOOSE_CATALOG
    }

    /**
     * This single instance is handed to every step, so any step's `postValue` reaches the one
     * observer registered in `onCreatePreferences`.
     */
    private val stepEvents = MutableLiveData<StepEvent>()

    /**
     * `ChannelHelper` is created only on the first `getChannelHelper()` call, which happens when
     * the first ASK_PERMISSION event is handled.
     */
    private val channelHelperLazy = lazy { ChannelHelper() }

    fun getChannelHelper(): ChannelHelper {
        return channelHelperLazy.value
    }

    private val callbackManager: CallbackManager? = CallbackManager.Factory.create()

    /**
     * The list order defines the step indices: `IntroStep` is index 0 and is rendered first, and
     * `ChooseCatalogStep` is index 1.
     */
    private val steps: List<Step<StepEvent>> = listOf(
            IntroStep(this, StepName.INTRO_STEP.toString(), stepEvents),
            ChooseCatalogStep(this, StepName.CHOOSE_CATALOG.toString(), stepEvents)
    )

    override fun getSteps(): List<Step<StepEvent>> {
        return steps
    }

    override fun setCurrentIndex(v: Int) {
        currentStep = v
    }

    override fun getCurrentIndex(): Int {
        return currentStep
    }

    override fun isLastStep(): Boolean = StepFlow.StepFlowImpl.isLastStep(this)

    override fun proceed(data: HashMap<String, Any>) = StepFlow.StepFlowImpl.proceed(this, data)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on after `super` so the Facebook SDK's registered callbacks receive
        // results returned to this fragment.
        this.callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    init {
        val metaRepo = MetaRepo.getInstance()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_empty, rootKey)
        // The observer uses the fragment as its lifecycle owner, so events are delivered only
        // while the fragment is active.
        this.stepEvents.observe(this, Observer {
            if (it.action == StepAction.NEXT) {
                proceed(it.data)
            } else if (it.action == StepAction.ASK_PERMISSION) {

                if (getChannelHelper().hasPermission()) {
                    // Permission is already held, so the flow advances with an empty data map.
                    proceed(HashMap())
                } else {
                    // The cast throws if the host activity is not an `AppCompatActivity`.
                    RouteNavigator.navigate(
                            activity as AppCompatActivity,
                            ActionType.FB_WEB_ACTIVITY
                    )
                }
            }
        })
        steps[0].render(HashMap())
    }

}
