/*
 * Saves a link field when the title is valid. The link text is stored untrimmed as the value and
 * the trimmed title becomes the meta name. Both then go to addCustomField before the sheet is
 * dismissed.
 */
package com.valritor.android.unitselect

import android.view.View
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.common.ui.dismissBottomSheetSafely

class LinkSaveListener(
    private val binding: ReminderFormBinding,
    private val sheet: CustomFieldBottomSheet,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (isTitleValid(sheet)) {
            getCustomField(sheet)?.value = binding.linkValue.editText!!.text.toString()
            getCustomFieldMeta(sheet).name =
                binding.titleView.editText!!.text.toString().trim()

            getFieldsViewModel(sheet).addCustomField(
                getHostActivity(sheet),
                getCustomField(sheet),
                getCustomFieldMeta(sheet)
            )
            dismissBottomSheetSafely(sheet)
        }
    }
}
