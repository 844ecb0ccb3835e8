/*
 * Collapses dateSubView, disables deleteTime and fades it to 0.25 alpha so it reads as inactive,
 * then restores addDateBtn, undoing what AddDateClickListener did.
 */
package com.valritor.android.unitselect

import android.view.View
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews

class DeleteTimeClickListener(private val binding: ReminderFormBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        hideViews(binding.dateSubView)

        binding.deleteTime.isEnabled = false
        binding.deleteTime.alpha = 0.25f

        showViews(binding.addDateBtn)
    }
}
