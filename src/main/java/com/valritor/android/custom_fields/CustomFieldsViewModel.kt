/*
 * Backs the custom field screens: it registers new custom fields, turns popup menu choices into
 * edit or remove events, and supplies unit lists, type labels and date/time text for the views.
 * Results leave through the addField, editField and removeField LiveData that observers read, and
 * editing is set to true before each of these posts. Meta data is read and written through the
 * MetaRepo instance, fetched lazily on first use. The date helpers share the "dd-MM-yy HH:mm"
 * pattern, so parseTimestamp reads back a non-empty date from formatDate joined with formatTime.
 */
package com.valritor.android.custom_fields

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.binding.CustomFieldBinding
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.models.CustomField
import com.valritor.android.models.CustomFieldMeta
import com.valritor.android.models.CustomFieldType
import com.valritor.android.models.Item
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.CustomFieldAction
import com.valritor.android.repo.MetaRepo
import com.valritor.android.settings.SettingsRowView
import com.valritor.android.unitselect.UnitItem
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomFieldsViewModel : ViewModel() {
  val repository: MetaRepo by lazy(MetaRepo.Companion::getInstance)
  val addField = MutableLiveData<CustomField>()
  val editField = MutableLiveData<CustomField>()
  /**
   * Set to true before every add, edit or remove post; nothing in this class sets it back to
   * false.
   */
  var editing = false
  val removeField = MutableLiveData<CustomField>()
  val messages = MutableLiveData<String>()
  /** The unit picked in the unit list, for the unit sheet to hand on. */
  val unitSelection = MutableLiveData<String>()
  /**
   * A null customField does nothing. Only a field with an empty id counts as new and gets the
   * duplicate check, an id and a meta save; a field that already has an id is posted straight
   * away.
   */
  fun addCustomField(activity: AppCompatActivity, customField: CustomField?, customFieldMeta: CustomFieldMeta) {
      customField?.let {
          viewModelScope.launch(Dispatchers.Main) {
              if (it.id.isEmpty()) {
                  // A new field must not duplicate an existing meta field of the same name and type
                  val currentMetas = repository.getCurrentMeta()?.customFields
                      ?.firstOrNull { instance ->
                          instance.name.trim().equals(customFieldMeta.name.trim(), true) && instance.type == customFieldMeta.type
                      }
                  // The match ignores surrounding spaces and letter case, so " Color" clashes with
                  // "color" of the same type, while the same name with another type is allowed. On
                  // a clash the coroutine returns, so nothing is posted and editing is left
                  // unchanged.
                  if(currentMetas != null) {
                      showMessageWithCallback(activity, "Meta field already exist")
                      return@launch
                  }
                  // The field and its meta get the same millisecond-based id, which is what
                  // findItemCustomField and findMetaField later look up.
                  val id = "${System.currentTimeMillis()}"
                  it.id = id
                  customFieldMeta.id = id
                  repository.updateCustomFieldsMeta(customFieldMeta)
              }
              editing = true
              addField.postValue(it)
          }
      }
  }

  /**
   * Each category becomes a header UnitItem(key, true) followed by its units as UnitItem(unit,
   * false), e.g. "Length", "mm", "cm", …, "ft", "Area", "cm^2", …
   */
  fun getFlatUnitOptions(activity: AppCompatActivity): List<UnitItem> {
    val unitMaps = getUnitMap(activity)
    val unitList = mutableListOf<UnitItem>()
    unitMaps.forEach { entry ->
      unitList.add(UnitItem(entry.key, true))
      entry.value.forEach { unitList.add(UnitItem(it, false)) }
    }
    return unitList
  }

  fun getUnitMap(activity: AppCompatActivity): Map<String, List<String>> {
    val resource = activity.resources
    val currencyEntries = resource.getStringArray(R.array.currency_entries).asList()
    // A linked map keeps insertion order, so categories come out in the order listed here; only
    // the Currency units come from a string array resource.
    return linkedMapOf<String, List<String>>().apply {
      put("Length", listOf("mm","cm", "m", "km", "Inches", "ft"))
      put("Area", listOf("cm^2", "m^2", "km^2", "ft^2"))
      put("Mass", listOf("mg", "g", "kg"))
      put("Volume", listOf("ml", "L", "cc"))
      put("Temperature", listOf("F", "K"))
      put("Current", listOf("A", "Watt", "ohm"))
      put("Storage space", listOf("MB", "KB", "GB", "TB", "mAh"))
      put("Speed", listOf("RPM"))
      put("Resolution", listOf("Pixels", "MP"))
      put("Currency", currencyEntries)
    }
  }

  /**
   * Example: date "05-03-24" and time "14:30" give "05-03-24 14:30", read as local time. An empty
   * date gives " 14:30", which falls on the epoch day. Text that does not fit the pattern makes
   * parse throw a ParseException.
   */
  fun parseTimestamp(date: String, time: String): Long {
    // Without a date the string starts with a space, so the pattern does too
    val formatter = if(date.isEmpty()) SimpleDateFormat(" HH:mm") else  SimpleDateFormat("dd-MM-yy HH:mm")
    val timeString = "$date $time"
    return formatter.parse(timeString).time
  }

  fun findItemCustomField(item: Item, id: String?): CustomField? {
    return item.customFields.find { id == it.id }
  }


  fun findMetaField(id: String?): CustomFieldMeta? {
    return repository.getCurrentMeta()?.customFields?.find { id ==  it.id}
  }

  fun formatTimestamp(time: String): String {
    // An empty string maps to 0 ms, the epoch; a non-numeric string makes toLong throw
    // NumberFormatException.
    val millis = if(time.isEmpty()) 0L else time.toLong()
    val date = Date(millis)
    val formatter = SimpleDateFormat("dd-MM-yy HH:mm")
    return formatter.format(date)
  }
  fun formatDate(time: String): String {
    // The date is the part before the first space of the formatted "dd-MM-yy HH:mm" text.
    val millis = formatTimestamp(time).split(" ").first()
    // Empty input, or a date part of 01-01-70, is treated as "no date" and returned as an
    // empty string.
    return if(time.isEmpty() || millis == "01-01-70") ""
    else millis
  }
  fun formatTime(dateStr: String): String {
    // Takes the "HH:mm" part after the space; an empty input yields the epoch time in the device's
    // zone.
    val millis = formatTimestamp(dateStr).split(" ").last()
    return millis
  }

  fun removeCustomFieldMeta(customFieldMeta: CustomFieldMeta) {
    // The removal runs on the IO dispatcher, and nothing is posted when it finishes.
    viewModelScope.launch(Dispatchers.IO) {
      repository.removeCustomField(customFieldMeta)
    }
  }

  fun getUnitOptions(
    str: String,
    activity: AppCompatActivity
  ): List<UnitItem> {
    val unitMaps = getUnitMap(activity)
    // "All units" returns every category with its headers; a known category name returns only its
    // units, with no header; any other name returns an empty list.
    if(str == "All units") return getFlatUnitOptions(activity)
    val selectedUnit = unitMaps.keys.find { it == str }
    return selectedUnit?.let { unitMaps[selectedUnit] }?.map { UnitItem(it, false) } ?: mutableListOf()
  }
  fun setupFieldTypes(
    binding: CustomFieldBinding,
    activity: AppCompatActivity
  ) {
    // Each row gets a title from string resources, a fixed description and an icon.
    SettingsRowView().apply {
      bind(binding.textField.root, activity.getString(R.string.cf_text), "Add textual information to your products", R.drawable.ic_text)
      bind(binding.numericField.root, activity.getString(R.string.cf_numeric_value), "Add information related to quantities like weight, length, display resolution, etc.", R.drawable.v2_filter)
      bind(binding.dateTimeField.root, activity.getString(R.string.cf_date_time), "Add date and/or time information", R.drawable.v2_calendar_24px)
      bind(binding.linkField.root, activity.getString(R.string.cf_link), "Help customers navigate to related pages", R.drawable.v2_link_24)
      bind(binding.yesNoOption.root, activity.getString(R.string.cf_boolean), "Let customers know if your product has a particular feature or not", R.drawable.checkbox_on)
    }
  }
  fun getFieldTypeLabels(activity: AppCompatActivity): Map<CustomFieldType, String> {
    // The label order is set by this linked map, with BOOLEAN placed before LINK.
    return linkedMapOf(
      CustomFieldType.STRING to activity.getString(R.string.cf_text),
      CustomFieldType.DOUBLE to activity.getString(R.string.cf_numeric_value),
      CustomFieldType.DATE to activity.getString(R.string.cf_date_time),
      CustomFieldType.BOOLEAN to activity.getString(R.string.cf_boolean),
      CustomFieldType.LINK to activity.getString(R.string.cf_link)
    )
  }
  fun showEditOptions(context: AppCompatActivity, more: ImageView?, customField: CustomField) {
    viewModelScope.launch(Dispatchers.Main) {
      val list = BottomSheetOptions.getCustomFieldOptions()
      // more must be non-null, since the !! throws otherwise; awaitSelection suspends until the
      // popup returns a result.
      val result = MenuPopup(more!!, list.toMutableList(), PopupPosition.BOTTOM_RIGHT).awaitSelection(context)
      if (result.isSuccess) {
        // On success editing is set even when the chosen option matches neither action, and a
        // failed result posts nothing.
        editing = true
        when (result.getOrNull()) {
          CustomFieldAction.EDIT_CUSTOM_FIELD -> editField.postValue(customField)
          CustomFieldAction.REMOVE_CUSTOM_FIELD -> removeField.postValue(customField)
          else -> {}
        }
      }
    }
  }
}
