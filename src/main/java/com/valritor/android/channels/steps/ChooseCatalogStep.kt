/*
 * Handles a setup step that does its work only once. The first `render` marks the step completed
 * and gets the `ChannelViewModel` scoped to the host activity. Later calls return at once.
 * `remove` deletes the preference whose key matches this step's key.
 */
package com.valritor.android.channels.steps

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.preference.Preference
import com.valritor.android.channels.Step
import com.valritor.android.channels.ChannelViewModel
import com.valritor.android.common.preferences.PreferenceSupportFragment
import com.valritor.android.repo.StoreRepo

class ChooseCatalogStep(private val preferenceSupportClass: PreferenceSupportFragment,
                        private val key: String,
                        eventObserver: MutableLiveData<StepEvent>,
                        private var completed: Boolean = false) : Step<StepEvent> {

    fun getKey(): String {
        return key
    }

    fun setCompleted(completed: Boolean) {
        this.completed = completed
    }

    fun isCompleted(): Boolean {
        return this.completed
    }

    /**
     * `StoreRepo.getInstance()` runs only on the first access to `settingsLazy`.
     */
    private val settingsLazy: Lazy<StoreRepo> = lazy {
        StoreRepo.getInstance()
    }

    /**
     * The completed flag also serves as the rendered state, so a step counts as rendered from the
     * moment `render` first runs.
     */
    override fun isRendered(): Boolean = isCompleted()

    override fun render(data: HashMap<String, Any>) {
        if (isCompleted()) return

        this.setCompleted(true)
        val activity = preferenceSupportClass.getActivity()
        // `ViewModelProviders.of(activity)` returns the instance scoped to the activity, the same
        // one other callers using that activity get. The cast throws if the host is not an
        // `AppCompatActivity`.
        val viewModel = ViewModelProviders.of(activity as AppCompatActivity).get(ChannelViewModel::class.java)
    }

    override fun remove() {
        // The lookup uses the step-name key; if no preference has that key, nothing is removed.
        val preference = preferenceSupportClass.preferenceScreen.findPreference<Preference>(getKey())
        if (preference != null) {
            preferenceSupportClass.preferenceScreen.removePreference(preference)
        }
    }

}
