/*
 * Saves a number-with-units field after the title check. It takes the raw, untrimmed number text
 * as the value and the spinner's text as the unit, then adds the field and dismisses the sheet.
 */
package com.valritor.android.unitselect

import android.view.View
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.common.ui.dismissBottomSheetSafely

class NumberUnitsSaveListener(
    private val binding: ReminderFormBinding,
    private val sheet: CustomFieldBottomSheet,
) : View.OnClickListener {
    override fun onClick(p: View?) {
        if (isTitleValid(sheet)) {
            getCustomFieldMeta(sheet).name = binding.titleView.editText!!.text.toString().trim()
            getCustomField(sheet)?.value = binding.numberValue.editText!!.text.toString()
            // An empty unit here makes CustomFieldsAdapter show the value without a unit.
            getCustomField(sheet)?.unit = binding.unitsSpinner.text.toString()
            getFieldsViewModel(sheet).addCustomField(
                getHostActivity(sheet),
                getCustomField(sheet),
                getCustomFieldMeta(sheet)
            )
            dismissBottomSheetSafely(sheet)
        }
    }
}
