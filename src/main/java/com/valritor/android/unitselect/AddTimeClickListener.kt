/*
 * Swaps addTimeBtn for timeSubView and turns deleteDate back on at full opacity;
 * DeleteDateClickListener reverses these changes, so the two listeners toggle the same views.
 */
package com.valritor.android.unitselect

import android.view.View
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews

class AddTimeClickListener(private val binding: ReminderFormBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        showViews(binding.timeSubView)
        hideViews(binding.addTimeBtn)

        binding.deleteDate.isEnabled = true
        binding.deleteDate.alpha = 1.0f
    }
}
