/*
 * Saves a date/time custom field only after isTitleValid passes. It renames the meta from the
 * trimmed title and combines the picked date and time into a timestamp via parseTimestamp. It then
 * stores that timestamp as a string value, registers the field and meta with the view model, and
 * closes the sheet.
 */
package com.valritor.android.unitselect

import android.view.View
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.common.ui.dismissBottomSheetSafely

class DateTimeSaveListener(
    private val binding: ReminderFormBinding,
    private val sheet: CustomFieldBottomSheet
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (isTitleValid(sheet)) {
            getCustomFieldMeta(sheet).name =
                binding.titleView.editText!!.text.toString().trim()
            var time = binding.timeValue.text.toString()
            val date = binding.dateValue.text.toString()

            // Default to midnight when no time was picked
            if (time.isEmpty()) {
                time = "00:00"
            }

            // The date is read straight from dateValue with no default; only the time falls back
            // to midnight.
            getCustomField(sheet)?.value =
                getFieldsViewModel(sheet).parseTimestamp(binding.dateValue.text.toString(), time)
                    .toString()

            getFieldsViewModel(sheet).addCustomField(
                getHostActivity(sheet),
                getCustomField(sheet),
                getCustomFieldMeta(
                    sheet
                )
            )
            dismissBottomSheetSafely(sheet)
        }
    }
}
