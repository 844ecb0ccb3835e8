/*
 * The names under which the custom field sheet's listeners and adapters reach the sheet, its form
 * binding and the view model: each hands on to the member that holds it.
 */
package com.valritor.android.unitselect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.custom_fields.CustomFieldsViewModel
import com.valritor.android.models.CustomField
import com.valritor.android.models.CustomFieldMeta

/** The unit list's view model is the custom fields' one, which holds the units. */
typealias UnitsViewModel = CustomFieldsViewModel

internal fun isTitleValid(sheet: CustomFieldBottomSheet): Boolean = sheet.validateTitle()

internal fun getCustomFieldMeta(sheet: CustomFieldBottomSheet): CustomFieldMeta = sheet.customFieldMeta

internal fun getCustomField(sheet: CustomFieldBottomSheet): CustomField? = sheet.customField

internal fun getFieldsViewModel(sheet: CustomFieldBottomSheet): CustomFieldsViewModel = sheet.customFieldsViewModel

internal fun getHostActivity(sheet: CustomFieldBottomSheet): AppCompatActivity = sheet.activity

/** A view of the sheet's layout, by id. */
internal fun CustomFieldBottomSheet.getCachedView(id: Int): View = requireView().findViewById(id)

internal val ReminderFormBinding.addDateBtn: TextView get() = addDateButton
internal val ReminderFormBinding.addTimeBtn: TextView get() = addTimeButton
internal val ReminderFormBinding.deleteDate: ImageView get() = deleteDateButton
internal val ReminderFormBinding.deleteTime: ImageView get() = deleteTimeButton
