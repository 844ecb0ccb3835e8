/*
 * Renders a preference category header with a title, a navigate button and optional help and
 * delete buttons, and wires each button when the row is bound. The navigate listener reads
 * navigateCallback at click time, so assigning a new callback after binding takes effect on the
 * next tap. Help opens a dialog over the hosting activity that lists helpPoints. Delete only posts
 * an Event to deleteEvents and leaves the removal to whoever observes it.
 */
package com.valritor.android.common.preferences

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.Event
import com.valritor.android.common.extensions.hide
import com.valritor.android.common.extensions.show
import com.valritor.android.common.extensions.showHelpDialog
import com.valritor.android.util.toActivity

class PreferenceIconHeader constructor(context: Context, private val title: String,
                      @DrawableRes
                      private val navigateIconRes: Int = R.drawable.baseline_navigate_next_black_18dp,
                      private val showHelp: Boolean = false,
                      val helpPoints: List<String> = listOf(),
                      private val showDelete: Boolean = false,
                      private val showNavigate: Boolean = true,
                      var navigateCallback: () -> Unit = {}) :
        PreferenceCategory(context) {

    // Each delete tap sets a new Event object, so repeated taps each produce a distinct value
    // instead of repeating the same one.
    val deleteEvents: MutableLiveData<Event<Unit>> = MutableLiveData()

    private val analytics: AnalyticsTracker by lazy { AnalyticsTracker.AnalyticsTrackerFactory.getInstance() }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        // A null holder means there is no view to fill, so the whole bind is skipped, including
        // the superclass call.
        val view = holder?.itemView ?: return
        val textView = view.findViewById<TextView>(R.id.categoryHeader)
        textView.text = title
        val navigate = view.findViewById<Button>(R.id.navigate)
        navigate.setBackgroundResource(navigateIconRes)

        // Hiding the button does not unwire it; the click listener below is still attached.
        if (!showNavigate) navigate.hide() else show(navigate)

        navigate.apply {
            setOnClickListener {
                navigateCallback.invoke()
            }
        }

        val helpButton = view.findViewById<Button>(R.id.help)
        if (showHelp) {
            show(helpButton)
            helpButton.apply {
                // The preference's context is resolved to its activity because the help dialog is
                // shown from an Activity.
                setOnClickListener {
                    (this@PreferenceIconHeader.context.toActivity() as Activity).showHelpDialog(helpPoints)
                }
            }
        } else helpButton.hide()

        // The delete button stays hidden unless showDelete is true, so by default no delete events
        // can be posted.
        val deleteButton = view.findViewById<Button>(R.id.iconSecondary)
        if (showDelete) {
            show(deleteButton)
            deleteButton.setOnClickListener { deleteEvents.value = Event(Unit) }
        } else deleteButton.hide()

        super.onBindViewHolder(holder)
    }
}
