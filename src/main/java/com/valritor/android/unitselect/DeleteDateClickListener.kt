/*
 * Hides timeSubView, disables deleteDate and dims it to quarter opacity, then shows addTimeBtn
 * again, returning the form to the state AddTimeClickListener started from.
 */
package com.valritor.android.unitselect

import android.view.View
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews

class DeleteDateClickListener(private val binding: ReminderFormBinding) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        hideViews(binding.timeSubView)

        binding.deleteDate.isEnabled = false
        binding.deleteDate.alpha = 0.25f

        showViews(binding.addTimeBtn)
    }
}
