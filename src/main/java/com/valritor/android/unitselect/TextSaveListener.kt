/*
 * Saves a free-text field after isTitleValid passes. It stores the trimmed text as the value and
 * the trimmed title as the meta name, then adds both through the view model and closes the sheet.
 */
package com.valritor.android.unitselect

import android.view.View
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.common.ui.dismissBottomSheetSafely

class TextSaveListener(
    private val binding: ReminderFormBinding,
    private val sheet: CustomFieldBottomSheet
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (isTitleValid(sheet)) {
            // Because of the trim, "  note " is stored as "note".
            getCustomField(sheet)?.value =
                binding.textValue.editText!!.text.toString().trim()
            getCustomFieldMeta(sheet).name = binding.titleView.editText!!.text.toString().trim()
            getFieldsViewModel(sheet).addCustomField(
                getHostActivity(sheet),
                getCustomField(sheet),
                getCustomFieldMeta(sheet)
            )
            dismissBottomSheetSafely(sheet)
        }
    }
}
