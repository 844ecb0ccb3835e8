/*
 * Shows a bottom sheet for creating or editing one custom field. In add mode it first shows a grid
 * of type buttons, and picking one swaps in the edit form. In edit mode the form opens directly,
 * with the title locked and the type dropdown disabled. onViewCreated resolves the host activity,
 * gets the shared CustomFieldsViewModel, reads the launch arguments into mode, parent, type and an
 * optional CustomField, then finds or builds the CustomFieldMeta that the form reads and changes.
 * showFieldTypeLayout is the single switch point: it hides every type container and runs the setup
 * method for customFieldMeta.type, which fills stored values in edit mode and attaches that type's
 * save listener to the shared save button.
 */
package com.valritor.android.unitselect

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.binding.CustomFieldBinding
import com.valritor.android.binding.CustomFieldsBottomSheetBinding
import com.valritor.android.binding.ReminderFormBinding
import com.valritor.android.binding.TextInputItemBinding
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.common.ui.UiExtensions.hideViews
import com.valritor.android.common.ui.UiExtensions.showViews
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.custom_fields.CustomFieldsViewModel
import com.valritor.android.models.CustomField
import com.valritor.android.models.CustomFieldMeta
import com.valritor.android.models.CustomFieldParent
import com.valritor.android.models.CustomFieldType
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButtonToggleGroup
import java.util.Calendar

/**
 * Implements UnitSelectionListener so that a unit picked in the nested UnitSelectionBottomSheet
 * comes back through onUnitSelected.
 */
class CustomFieldBottomSheet : BottomSheetDialogFragment(),
    UnitSelectionBottomSheet.UnitSelectionListener {

    /**
     * Root binding, assigned in onCreateView; the two bindings below are its included sub-layouts
     * and are unusable before that call.
     */
    private lateinit var binding: CustomFieldsBottomSheetBinding
    /**
     * The per-type edit form; its type containers are shown and hidden by showFieldTypeLayout.
     */
    private lateinit var editFieldBinding: ReminderFormBinding
    /**
     * The type-picker panel shown first in add mode.
     */
    private lateinit var addFieldBinding: CustomFieldBinding
    /**
     * Assigned in onViewCreated only when ActivityResolver returns an activity; if it returns
     * null, this stays uninitialized and any later access throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var customFieldsViewModel: CustomFieldsViewModel
    /**
     * Host activity, set in onViewCreated; setupTypeButtons reads getActivity() into a local
     * instead of using this field.
     */
    internal lateinit var activity: AppCompatActivity

    /**
     * Built in readArguments only when a non-empty metaFieldId arrives; onViewCreated swaps null
     * for an empty CustomField, but only after the form has been set up.
     */
    internal var customField: CustomField? = null
    /**
     * Either the stored meta found by the field id or a blank one from createDefaultMeta; its type
     * changes when a type button or dropdown entry is chosen.
     */
    internal lateinit var customFieldMeta: CustomFieldMeta
    private var metaFieldValue: String = ""
    private var metaFieldUnit: String? = null
    /**
     * Defaults to PRODUCT; readArguments overrides it from the boolean flags.
     */
    private var fieldParent: CustomFieldParent = CustomFieldParent.PRODUCT
    /**
     * Null when no type string was passed or the string matched no known type.
     */
    private var fieldType: CustomFieldType? = null
    private var metaFieldId: String = ""
    /**
     * Starts as add; readArguments switches it to edit when "isEdit" is true.
     */
    private var mode: UnitSelectionMode = UnitSelectionMode.add

    /**
     * Builds a blank meta from the launch state: the type falls back to STRING when fieldType is
     * null, and the boolean is true only for VARIANT parents. Launched with isVariantField true
     * and no type, it gives parent VARIANT, type STRING and true.
     */
    private fun createDefaultMeta(): CustomFieldMeta {
        return CustomFieldMeta(
            "",
            "",
            fieldParent,
            "",
            fieldType ?: CustomFieldType.STRING,
            fieldParent == CustomFieldParent.VARIANT,
            ""
        )
    }

    /**
     * Matches the argument exactly against each type's toString(), so case and spelling must
     * agree; any other string gives null, and createDefaultMeta then uses STRING.
     */
    private fun parseFieldType(string: String): CustomFieldType? {
        return when (string) {
            CustomFieldType.DOUBLE.toString() -> CustomFieldType.DOUBLE
            CustomFieldType.STRING.toString() -> CustomFieldType.STRING
            CustomFieldType.BOOLEAN.toString() -> CustomFieldType.BOOLEAN
            CustomFieldType.DATE.toString() -> CustomFieldType.DATE
            CustomFieldType.LINK.toString() -> CustomFieldType.LINK
            else -> null
        }
    }

    /**
     * A timeInMillis of 0 means open on today; any other value is read as epoch milliseconds.
     */
    private fun showDatePicker(timeInMillis: Long) {
        val today = Calendar.getInstance()
        if (timeInMillis != 0L) {
            today.timeInMillis = timeInMillis
        }
        val year = today.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH)
        val day = today.get(Calendar.DAY_OF_MONTH)
        // Calendar months start at zero, so the callback adds one, zero-pads day and month, and
        // writes day-month-year. For example, day 7 and month index 2 become "07-03-" followed by
        // the year.
        val dialog = DatePickerDialog(
            activity,
            { _, year, month, day ->
                val actualMonth = month + 1
                val formattedDay = if (day < 10) "0$day" else day.toString()
                val formattedMonth =
                    if (actualMonth < 10) "0$actualMonth" else actualMonth.toString()
                val date = "$formattedDay-$formattedMonth-$year"
                editFieldBinding.dateValue.text = date
            },
            year,
            month,
            day
        )
        dialog.show()
    }

    /**
     * Opens in 24-hour mode at 00:00 and writes the result as hour:minute without padding, so 9
     * and 5 appear as "9:5".
     */
    private fun showTimePicker(timeInMillis: Long) {
        val timePicker = TimePickerDialog(context, { _, hour, minute ->
            editFieldBinding.timeValue.text = "$hour:$minute"
        }, 0, 0, true)
        timePicker.show()
    }

    /**
     * Sets the type before populating the dropdown, so the dropdown preselects it and
     * showFieldTypeLayout builds the matching layout. Then it swaps the picker panel for the edit
     * form.
     */
    private fun applyFieldType(selectedType: CustomFieldType) {
        customFieldMeta.type = selectedType
        hideViews(addFieldBinding.root)
        showViews(editFieldBinding.root)
        populateDropdown(customFieldMeta.type)
        showFieldTypeLayout()
    }

    /**
     * The view model prepares the button visuals first; each button then maps to one type via
     * applyFieldType.
     */
    private fun setupTypeButtons() {
        val activity = getActivity() as AppCompatActivity
        customFieldsViewModel.setupFieldTypes(addFieldBinding, activity)


        addFieldBinding.textField.root.setOnClickListener {
            applyFieldType(CustomFieldType.STRING)
        }
        addFieldBinding.numericField.root.setOnClickListener {
            applyFieldType(CustomFieldType.DOUBLE)
        }
        addFieldBinding.dateTimeField.root.setOnClickListener {
            applyFieldType(CustomFieldType.DATE)
        }
        addFieldBinding.linkField.root.setOnClickListener {
            applyFieldType(CustomFieldType.LINK)
        }
        addFieldBinding.yesNoOption.root.setOnClickListener {
            applyFieldType(CustomFieldType.BOOLEAN)
        }
    }

    /**
     * In add mode the toggle group is left as it is. In edit mode it checks yes only when the
     * stored value equals "yes" ignoring case; any other value, a null value or no field at all
     * checks no.
     */
    private fun setupBooleanField() {
        showViews(editFieldBinding.booleanContainer)
        if (mode == UnitSelectionMode.edit) {
            // Looked up from the fragment's view by id, so requireView throws if it runs before
            // the view exists.
            val toggleGroup = requireView().findViewById<MaterialButtonToggleGroup>(ResourceIds.booleanToggleGroup)
            editFieldBinding.titleView.editText.setText(customFieldMeta.name)
            editFieldBinding.titleView.editText.isEnabled = false
            if (customField != null) {
                if (customField!!.value != null) {
                    val field = customField!!.value.toString()
                    if (field.equals("yes", ignoreCase = true)) {
                        toggleGroup.check(R.id.yesBtn)
                    } else {
                        toggleGroup.check(R.id.noBtn)
                    }
                } else {
                    toggleGroup.check(R.id.noBtn)
                }
            } else {
                toggleGroup.check(R.id.noBtn)
            }
        }

        editFieldBinding.titleView.editText.hint = getString(R.string.custom_field_boolean_help)
        editFieldBinding.saveButton.setOnClickListener(
            ToggleSaveListener(
                editFieldBinding,
                this
            )
        )
    }

    /**
     * In edit mode the stored value is formatted by the view model for both labels, and the
     * pickers receive it parsed as a Long, or 0 when empty. A non-numeric value makes toLong throw
     * NumberFormatException on tap. In edit mode with no CustomField yet, no picker listeners are
     * attached.
     */
    private fun setupDateField() {
        showViews(editFieldBinding.dateContainer)
        if (mode == UnitSelectionMode.edit) {
            editFieldBinding.titleView.editText.setText(customFieldMeta.name)
            editFieldBinding.titleView.editText.isEnabled = false
            if (customField != null) {
                // The local copy is non-null, so the click lambdas below use the instance captured
                // now.
                val customField = customField as CustomField

                editFieldBinding.dateValue.text =
                    customFieldsViewModel.formatDate(customField.value.toString())
                editFieldBinding.timeValue.text =
                    customFieldsViewModel.formatTime(customField.value.toString())
                editFieldBinding.dateValue.setOnClickListener {
                    showDatePicker((if (customField.value.toString().isNotEmpty()) customField.value.toString().toLong() else 0))
                }
                editFieldBinding.timeSubView.setOnClickListener {
                    showTimePicker((if (customField.value.toString().isNotEmpty()) customField.value.toString().toLong() else 0))
                }
            }

        } else {
            editFieldBinding.dateValue.setOnClickListener { showDatePicker(0L) }
            editFieldBinding.timeSubView.setOnClickListener { showTimePicker(0L) }
        }
        val paint = editFieldBinding.addTimeBtn.paintFlags
        val paint1 = editFieldBinding.addDateBtn.paintFlags

        // Each listener receives the shared edit binding, and the save listener also gets this
        // fragment.
        editFieldBinding.saveButton.setOnClickListener(
            DateTimeSaveListener(editFieldBinding, this)
        )
        editFieldBinding.deleteDateButton.setOnClickListener(
            DeleteTimeClickListener(
                editFieldBinding
            )
        )
        editFieldBinding.deleteTimeButton.setOnClickListener(
            DeleteDateClickListener(
                editFieldBinding
            )
        )
        editFieldBinding.addTimeBtn.setOnClickListener(
            AddTimeClickListener(
                editFieldBinding
            )
        )
        editFieldBinding.addDateBtn.setOnClickListener(
            AddDateClickListener(
                editFieldBinding
            )
        )
    }

    /**
     * Hides all five type containers first so that only the container of the current type ends up
     * visible. Types without a setup branch leave every container hidden.
     */
    private fun showFieldTypeLayout() {
        hideViews(
            editFieldBinding.textContainer,
            editFieldBinding.numberContainer,
            editFieldBinding.dateContainer,
            editFieldBinding.booleanContainer,
            editFieldBinding.linkContainer
        )

        editFieldBinding.titleView.label.text = "Information title"
        // Validate the title while it is typed
        addTitleWatcher(editFieldBinding.titleView)

        // setOnClickListener replaces any earlier save listener, so the save button always acts
        // for the last type set up.
        when (customFieldMeta.type) {
            CustomFieldType.STRING -> setupTextField()
            CustomFieldType.DOUBLE -> setupNumberField()
            CustomFieldType.DATE -> setupDateField()
            CustomFieldType.BOOLEAN -> setupBooleanField()
            CustomFieldType.LINK -> setupLinkField()
            else -> {}
        }
    }

    /**
     * In edit mode the title is locked and the stored link is copied into the input.
     */
    private fun setupLinkField() {
        showViews(editFieldBinding.linkContainer)
        editFieldBinding.titleView.editText.hint = getString(R.string.custom_field_link_help)
        editFieldBinding.linkValue.editText.hint = "eg. https://www.google.com/"

        if (mode == UnitSelectionMode.edit) {

            editFieldBinding.titleView.editText.setText(customFieldMeta.name)
            editFieldBinding.titleView.editText.isEnabled = false

            editFieldBinding.linkValue.editText.setText(customField?.value.toString())
        }

        // The save button gets a link-specific listener that receives the binding and this
        // fragment.
        editFieldBinding.saveButton.setOnClickListener(
            LinkSaveListener(
                editFieldBinding,
                this
            )
        )
    }


    /**
     * Shows the number container with a decimal numeric keyboard and, in edit mode, splits the
     * stored value to fill the number and unit inputs.
     */
    private fun setupNumberField() {
        showViews(editFieldBinding.numberContainer)
        editFieldBinding.titleView.editText.hint =
            getString(R.string.custom_field_numeric_help)
        editFieldBinding.numberValue.label.text = "Value"
        editFieldBinding.numberValue.editText.hint = "eg. 10"
        editFieldBinding.numberValue.editText.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL


        if (mode == UnitSelectionMode.edit) {

            editFieldBinding.titleView.editText.setText(customFieldMeta.name)
            editFieldBinding.titleView.editText.isEnabled = false
            // The stored value is split on spaces: the first token is the number and the last is
            // the unit. "12.5 kg" gives 12.5 and kg. A value with one token makes both equal, so
            // the unit falls back to customField.unit, as "12.5" does.
            val value = customField?.value?.toString()?.split(" ")?.first()
            var unit = customField?.value?.toString()?.split(" ")?.last()
            if (unit == value) {
                unit = customField?.unit
            }
            editFieldBinding.numberValue.editText.setText(value)
            editFieldBinding.unitsSpinner.setText(unit)
        }


        // Opens the unit picker in the current mode; a chosen unit returns through onUnitSelected.
        editFieldBinding.unitsSpinner.setOnClickListener {
            val bottomSheetFragment = UnitSelectionBottomSheet(
                null,
                mode
            )
            bottomSheetFragment.setListener(this)
            bottomSheetFragment.show(activity.supportFragmentManager, "UnitsSelector")
        }


        editFieldBinding.saveButton.setOnClickListener(
            NumberUnitsSaveListener(
                editFieldBinding,
                this
            )
        )
    }

    /**
     * Labels are listed in the map's iteration order, and the initial index is that of the label
     * for fieldType. If fieldType is null or has no label, indexOf returns -1. The dropdown can be
     * changed only in add mode.
     */
    private fun populateDropdown(fieldType: CustomFieldType?) {
        val mappings = customFieldsViewModel.getFieldTypeLabels(activity)
        val labelMappings = mappings.values.toList()

        val adapter = ArrayAdapter(
            activity,
            R.layout.spinner_item,
            labelMappings
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        editFieldBinding.dropdown.adapter = adapter

        // Set the initial selection based on the fieldType
        val initialValue = mappings[fieldType]
        val initialIndex = labelMappings.indexOf(initialValue)
        editFieldBinding.dropdown.setSelection(initialIndex)
        editFieldBinding.dropdown.isEnabled = mode == UnitSelectionMode.add

        editFieldBinding.dropdown.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Maps the label back to its type by searching the map values; if two types
                    // shared a label, the first key found would win.
                    val selectedValue = labelMappings[position]
                    val selectedKey =
                        mappings.filterValues { it == selectedValue }.keys.first()
                    // Changing the type rebuilds the form through showFieldTypeLayout.
                    customFieldMeta.type = selectedKey
                    showFieldTypeLayout()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    /**
     * Shows the text container, sets its hint and label, and in edit mode locks the title and
     * copies the stored value.
     */
    private fun setupTextField() {
        showViews(editFieldBinding.textContainer)
        editFieldBinding.titleView.editText.hint = getString(R.string.custom_field_text_help)
        editFieldBinding.textValue.label.text = "Value"
        editFieldBinding.textValue.editText.hint = "eg. Apple"

        if (mode == UnitSelectionMode.edit) {

            editFieldBinding.titleView.editText.setText(customFieldMeta.name)
            editFieldBinding.titleView.editText.isEnabled = false
            editFieldBinding.textValue.editText.setText(customField?.value.toString())
        }

        editFieldBinding.saveButton.setOnClickListener(TextSaveListener(editFieldBinding, this))
    }

    /**
     * Validates on every change. Empty text shows the required message, more than 20 characters
     * shows the title error (21 characters fails, 20 passes), and anything else hides the hint and
     * resets the label colour.
     */
    private fun addTitleWatcher(binding: TextInputItemBinding) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty()) {
                    binding.hintText.text = "This field cannot be empty"
                    showViews(binding.hintText)
                    binding.label.setTextColor(Color.parseColor("#C22828"))
                } else if (s.toString().length > 20) {
                    binding.hintText.text = getString(R.string.custom_field_title_error)
                    showViews(binding.hintText)
                    binding.label.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.secondaryRed
                        )
                    )
                } else {
                    hideViews(binding.hintText)
                    binding.label.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.uiDarkGray0
                        )
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Returns early without arguments, which keeps add mode, the PRODUCT parent and a null type.
     */
    private fun readArguments() {
        val args = arguments ?: return

        metaFieldId = args.getString("metaFieldId", "")
        metaFieldValue = args.getString("metaFieldValue", "")
        metaFieldUnit = args.getString("metaFieldUnit", null)
        val metaFieldFormulae = args.getString("metaFieldFormulae", "")
        val isEdit = args.getBoolean("isEdit", false)
        val fieldType = args.getString("fieldType", "")

        // Create a CustomField instance from the metaFieldId
        if (metaFieldId.isNotEmpty()) {
            customField = CustomField(
                metaFieldId,
                metaFieldValue,
                "",
                metaFieldUnit
            )
        }


        // Determine the operation mode based on isEdit
        mode = if (isEdit) UnitSelectionMode.edit else UnitSelectionMode.add


        // Determine the CustomFieldParent based on boolean values
        fieldParent = when {
            args.getBoolean("isVariantField") -> CustomFieldParent.VARIANT
            args.getBoolean("globalField") || args.getBoolean("isGlobal") -> CustomFieldParent.GLOBAL
            else -> CustomFieldParent.PRODUCT
        }
        // Parse the provided fieldType, or leave it unset when none was passed
        this.fieldType =
            if (args.getString("fieldType").isNullOrEmpty()) null
            else parseFieldType(args.getString("fieldType")!!)
    }

    /**
     * Sets the hint colour before checking, then returns true only for a non-empty title; the
     * 20-character limit in addTitleWatcher is not checked here.
     */
    internal fun validateTitle(): Boolean {
        editFieldBinding.titleView.hintText.setTextColor(
            resources.getColor(R.color.secondaryRed)
        )
        return editFieldBinding.titleView.editText.text.toString().isNotEmpty()
    }

    /**
     * Writes the unit into the view found by ResourceIds.unitInput; requireView throws if this
     * view has already been destroyed.
     */
    override fun onUnitSelected(unit: String) {
        requireView().findViewById<EditText>(ResourceIds.unitInput).setText(unit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates without attaching; the fragment framework attaches the returned root.
        binding = CustomFieldsBottomSheetBinding.inflate(inflater, container, false)
        addFieldBinding = binding.addCustomFields
        editFieldBinding = binding.editCustomFields;
        return binding.root
    }

    /**
     * The order matters. readArguments must run before the meta lookup, because the lookup uses
     * customField's id and createDefaultMeta reads fieldParent and fieldType.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiExtensions.setCurvedBackground(this, view)
        val activity = ActivityResolver.findActivity(
            view.context
        )
        if (activity != null) {
            activity.also { this.activity = it }
            customFieldsViewModel = ViewModelProviders.of(activity).get(CustomFieldsViewModel::class.java)
            readArguments()
            // Fetch the CustomFieldMeta based on the CustomField
            customFieldMeta = customField?.let {
                // Looks up the stored meta by field id; a null result gives a blank meta built
                // from the arguments.
                customFieldsViewModel.findMetaField(it.id)
                    ?: createDefaultMeta()
            } ?: createDefaultMeta()

            if (mode == UnitSelectionMode.add) {
                showViews(addFieldBinding.root)
                hideViews(editFieldBinding.root)
                setupTypeButtons()

            } else {

                showViews(editFieldBinding.root)
                hideViews(addFieldBinding.root)
                // The meta's fieldType property holds the parent, and here it is overwritten with
                // the parent from the launch arguments.
                customFieldMeta.fieldType = fieldParent

                populateDropdown(customFieldMeta.type)

                // The notice is shown only in edit mode, alongside the locked title and disabled
                // dropdown.
                showViews(editFieldBinding.notEditableInfo)
                showFieldTypeLayout()
            }
            // Runs after the layout setup, so setup methods in edit mode can still see a null
            // field when no id was passed.
            if (customField == null) {
                customField = CustomField("", "", "")
            }

            // Both close buttons dismiss through dismissBottomSheetSafely.
            addFieldBinding.crossIcon.setOnClickListener {
                dismissBottomSheetSafely(this)
            }


            editFieldBinding.backButton.setOnClickListener {
                dismissBottomSheetSafely(this)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Packs the parameters under the keys readArguments reads and shows a new sheet on the
         * activity's fragment manager. Calling it with isEdit true and a non-empty metaFieldId
         * opens the edit form for that field.
         */
        fun show(
            context: AppCompatActivity,
            metaFieldValue: String = "",
            metaFieldUnit: String? = null,
            metaFieldId: String = "",
            metaFieldFormulae: String = "",
            isVariantField: Boolean = false,
            isProductField: Boolean = false,
            isGlobal: Boolean = false,
            isEdit: Boolean = false,
            fieldType: String = ""
        ) {
            val newFragment = CustomFieldBottomSheet()
            val args = Bundle()
            args.putString("metaFieldValue", metaFieldValue)
            args.putString("metaFieldUnit", metaFieldUnit)
            args.putString("metaFieldId", metaFieldId)
            args.putString("metaFieldFormulae", metaFieldFormulae)
            args.putBoolean("isEdit", isEdit)
            args.putBoolean("isVariantField", isVariantField)
            args.putBoolean("isProductField", isProductField)
            args.putBoolean("isGlobal", isGlobal)
            args.putString("fieldType", fieldType)
            newFragment.arguments = args
            newFragment.show(context.supportFragmentManager, "CustomFieldsBottomSheetFragment")
        }
    }
}
