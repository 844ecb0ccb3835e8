/*
 * Saves a toggle field once the title is valid. The meta name comes from the trimmed title, and
 * the value is the label of whichever button is checked in the toggle group. The field is then
 * added and the sheet dismissed.
 */
package com.valritor.android.unitselect

import android.view.View
import com.valritor.android.ResourceIds
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.google.android.material.button.MaterialButton

class ToggleSaveListener(
    private val binding: ReminderFormBinding,
    private val sheet: CustomFieldBottomSheet
) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        if (isTitleValid(sheet)) {
            getCustomFieldMeta(sheet).name = binding.titleView.editText!!.text.toString().trim()

            // The checked button id is looked up inside the cached toggleSwitch view, and the
            // value saved is that button's text, not its id.
            val btn =
                sheet.getCachedView(ResourceIds.toggleSwitch)
                    .findViewById<MaterialButton>(binding.toggleSwitch.toggleGroup.checkedButtonId)
            getCustomField(sheet)?.value = btn.text.toString()

            getFieldsViewModel(sheet).addCustomField(getHostActivity(sheet), getCustomField(sheet), getCustomFieldMeta(sheet))
            dismissBottomSheetSafely(sheet)
        }
    }
}
