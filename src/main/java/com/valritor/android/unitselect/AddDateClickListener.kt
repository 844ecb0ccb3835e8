/*
 * Swaps addDateBtn for dateSubView and turns deleteTime back on at full opacity;
 * DeleteTimeClickListener reverses these changes, so the two listeners toggle the same views.
 */
package com.valritor.android.unitselect

import android.view.View
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews

class AddDateClickListener(private val binding: ReminderFormBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        showViews(binding.dateSubView)
        hideViews(binding.addDateBtn)

        binding.deleteTime.isEnabled = true
        binding.deleteTime.alpha = 1.0f
    }
}
