/*
 * Shows a bottom sheet with one text field, validates the entry on save and hands the result to
 * the host activity, which must implement GeneralBottomSheetCallback. The companion's
 * showInputSheet packs every option into the arguments Bundle and shows the fragment.
 * onViewCreated copies those options into private fields through readArguments, then bindViews
 * wires the views from them. The value of key adds extra behaviour: PHONE gets a country-code
 * picker, a 10-character check and a dash-joined prefix. FACEBOOK and INSTAGRAM get the prefix
 * prepended, and GST_ADDRESS gets a format check.
 */
package com.valritor.android

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.valritor.android.common.ui.NumberInputFilter
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.showViews
import com.valritor.android.logging.tags.LogTags
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.viewmodel.ActivityResolver
import timber.log.Timber
import unnamed.LanguageSelectionSheet
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

/**
 * Options are read again from the arguments bundle each time the view is created, so the bundle,
 * not these fields, holds the configuration.
 */
class GeneralBottomSheetInputFragment : BottomSheetDialogFragment() {

    private var headerText:String=""
    private var subHeader: String = ""
    private var hint:String=""
    private var value:String=""
    private var descriptionText:String=""
    /**
     * When true, empty input is rejected on save, and combined with isDecimal the value must also
     * be above zero.
     */
    var isRequired:Boolean=true
        private set
    /**
     * A value of 1 keeps the field single-line with the numeric input types; any other value
     * switches to multi-line text, and isBigInput overrides it with 3.
     */
    private var lines:Int=1
    var isDecimal: Boolean = false
        private set
    /**
     * Only takes effect when the field ends up single-line.
     */
    private var isInteger: Boolean = false
    private var isBigInput: Boolean = false
    /**
     * Zero or less means no length filter is added.
     */
    private var maxCharacters: Int = 0
    /**
     * Prefix shown before the input, and joined onto the saved value for PHONE, FACEBOOK and
     * INSTAGRAM; when empty, the prefix and separator are hidden.
     */
    private var preText: String=""
    private var checkBoxText: String = ""
    private var isChecked : Boolean = false
    /**
     * Upper bound on the rendered line count, checked on save; the default Int.MAX_VALUE never
     * triggers the error.
     */
    var maxLines:Int=Int.MAX_VALUE
        private set
    private var backArrow:Boolean = false
    private var hasCheckBox: Boolean = false
    /**
     * readArguments replaces this default with an empty string if the bundle lacks the key.
     */
    private var saveButtonText: String = "Save"

    /**
     * Passed back to the callback to identify the request, and compared against fixed strings to
     * pick the key-specific behaviour.
     */
    var key:String= ""
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_with_checkbox_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCurvedBackground(this, view)
        // Back presses and outside taps cannot close the sheet; within this class only the cross
        // and back-arrow listeners call dismiss.
        isCancelable=false
        // readArguments must run before bindViews, which reads the fields it fills; with null
        // arguments the field defaults stay.
        readArguments()
        bindViews(view)
    }

    /**
     * Commits its own transaction so that an IllegalStateException, for example after the host's
     * state is saved, is logged instead of crashing, and the sheet is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            Timber.tag(LogTags.defaultTag()).e(e)
        }
    }

    /**
     * Sets the texts and visibility, configures the input type, filters and size, opens the
     * keyboard, and wires save validation and the close buttons; if no activity resolves from the
     * view's context, nothing is bound.
     */
    fun bindViews(view: View) {
        val activity= ActivityResolver.getActivity(view.context) ?: return
        val header= view.findViewById<TextView>(R.id.header)
        header.text=headerText
        val description = view.findViewById<TextView>(R.id.description)
        if (descriptionText.isEmpty()) {
            hideViews(description)
        } else {
            description.text = descriptionText
        }
        val subHeaderText = view.findViewById<TextView>(R.id.subHeader)
        if (subHeader.isEmpty()) {
            hideViews(subHeaderText)
        } else {
            showViews(subHeaderText)
            subHeaderText.text = subHeader
        }
        val separator = view.findViewById<View>(R.id.divider)
        // This local shadows the preText field: below, this.preText is the configured string and
        // preText is the TextView.
        val preText = view.findViewById<TextView>(R.id.countryCodeText)

        // The host activity must implement GeneralBottomSheetCallback, otherwise this cast throws
        // ClassCastException when the view binds.
        val bottomSheetCallback = this.activity as GeneralBottomSheetCallback

        val input=view.findViewById<EditText>(R.id.inputBox)
        input.hint=hint
        // Example: lines = 1 with isBigInput true gives 3, which takes the multi-line branch and
        // the fixed height below.
        var linesToBePlaced=lines
        if (isBigInput) {
            linesToBePlaced = 3
        }
        if (this.preText.isNotEmpty()) {
            if (key == "PHONE") {
                showViews(separator, preText)
                // The country code picker reports the chosen code back through this live data
                val selectedText = MutableLiveData<String>()
                // The observer is tied to the view lifecycle, so picker updates stop reaching the
                // label once the view is destroyed.
                selectedText.observe(viewLifecycleOwner, Observer {
                    preText.setText(it)
                })
                // One picker instance is created per binding and shown again on every tap of the
                // prefix.
                val languageSheet = LanguageSelectionSheet(selectedText)
                val bundle = Bundle()
                bundle.putString("mode", "COUNTRY_CODE_SELECTION")
                languageSheet.arguments = bundle
                preText.setOnClickListener {
                    languageSheet.show(
                        activity.supportFragmentManager,
                        "LanguageSelectionBottomSheet"
                    )
                }
            } else {
                // For other keys the prefix is a plain, non-clickable label with no separator.
                hideViews(separator)
                showViews(preText)
            }
            // The configured prefix is the starting label until the picker reports a code.
            preText.setText(this.preText)
            preText.setTextColor(ContextCompat.getColor(activity, R.color.textPlaceholder))
        } else {
            hideViews(separator, preText)
        }
        // An empty value leaves the field blank so the hint shows.
        if(value.isNotEmpty()){
            input.setText(value)
        }
        // Numeric input types apply only to a single-line field; the multi-line branch forces
        // plain multi-line text even when isDecimal or isInteger is set.
        if(linesToBePlaced== 1){
            if (isDecimal) {
                input.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
                // This replaces any existing filters, so it must run before the length filter is
                // appended below, or the length limit would be lost.
                input.filters = arrayOf(NumberInputFilter())
            } else if (isInteger) {
                input.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }else{
            input.gravity = Gravity.START
            input.minLines = linesToBePlaced
            input.maxLines = linesToBePlaced
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
            input.isSingleLine = false
        }
        if (maxCharacters > 0) {
            // Appending keeps the decimal filter; for example, maxCharacters 10 caps a phone entry
            // at 10 characters.
            input.filters = input.filters + InputFilter.LengthFilter(maxCharacters)
        }
        // Three or more lines get a fixed height of 500 pixels, while two lines keep the layout's
        // height.
        if(linesToBePlaced>=3){
            val layoutParams= input.layoutParams
            layoutParams.height = 500
            input.layoutParams = layoutParams
        }
        // SHOW_IMPLICIT only requests the keyboard, so it may not appear on every device.
        input.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)

        val saveView=view.findViewById<ConstraintLayout>(R.id.buttonSave)
        val saveButton =
            saveView.findViewById<Button>(R.id.primaryButton)

        val checkBox = view.findViewById<CheckBox>(R.id.checkBox)
        if (hasCheckBox) {
            showViews(checkBox)
            checkBox.text = checkBoxText
            checkBox.isChecked = isChecked
        } else {
            hideViews(checkBox)
        }
        // Relabels the save button only when the user toggles the box; the initial label is
        // saveButtonText, set just below.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked.not()) {
                saveButton.text = "Save phone number"
            } else {
                saveButton.text = "Save Whatsapp number"
            }
        }
        saveButton.text = saveButtonText
        // The checks run in order, and the first failure sets an error on the field and returns
        // without calling the callback.
        saveButton.setOnClickListener{
            val value = input.text
            if (isRequired) {
                if (value.isEmpty()) {
                    input.error = activity.getString(R.string.fill_the_input)
                    return@setOnClickListener
                }
            }
            if (isRequired && isDecimal) {
                // Unparsable text counts as 0.0, so "abc", "0" and "-2" are rejected while "0.5"
                // passes.
                if ((value.toString().toDoubleOrNull() ?: 0.0) <= 0.0) {
                    input.error = activity.getString(R.string.enter_valid_input)
                    return@setOnClickListener
                }
            }
            // lineCount counts rendered lines, including wrapped ones, not just newline-separated
            // lines.
            if (input.lineCount > maxLines) {
                input.error = "Address should be of at max $maxLines lines"
                return@setOnClickListener
            }
            // Requires exactly 10 characters, so "98765" fails; this runs even when isRequired is
            // false, so empty PHONE input is rejected too.
            if (key == "PHONE" && value.toString().length != 10) {
                input.error = "Please enter a valid phone number"
                return@setOnClickListener
            }
            if (key == "GST_ADDRESS") {
                // Empty GST input skips the format check, so the field may be left blank when it
                // is not required.
                if (value.isNotEmpty() && isValidGstNumber(value.toString()).not()) {
                    input.error = "Invalid GST number"
                    return@setOnClickListener
                }
            }
            // The prefix is read from the label's current text, so a code chosen in the picker
            // wins. For example, PHONE with label "+1" and input "5551234567" gives
            // "+1-5551234567", while FACEBOOK puts the label directly before the input and other
            // keys keep the raw input.
            var v = value.toString()
            if (key == "PHONE") {
                v="${preText.text}-$v"
            } else if (key == "FACEBOOK" || key == "INSTAGRAM") {
                v="${preText.text}$v"
            }
            // The sheet is not dismissed here; the callback receives the key, the value, this
            // fragment and the save view, plus the checkbox state under "isChecked", even when the
            // checkbox is hidden.
            bottomSheetCallback.callBack(key,v,this, saveView, hashMapOf<String, Any>("isChecked" to checkBox.isChecked))
        }

        val cross=view.findViewById<ImageView>(R.id.cross)
        val backArrowView = view.findViewById<ImageView>(R.id.backArrow)
        // When backArrow is false, the cross and back arrow keep their layout visibility.
        if(backArrow){
            hideViews(cross)
            showViews(backArrowView)
        }
        backArrowView.setOnClickListener {
            dismiss()
        }
        cross.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Missing keys fall back to an empty string, false or 0, but the launcher writes every key
     * read here, so its parameter defaults apply.
     */
    fun readArguments(){
        val arguments = arguments?:return
        headerText=arguments.getString("headerText","")
        subHeader = arguments.getString("subHeader", "")
        value=arguments.getString("value","")
        hint=arguments.getString("hint","")
        descriptionText=arguments.getString("descriptionText","")
        isRequired=arguments.getBoolean("isRequired")
        lines=arguments.getInt("lines")
        isChecked=arguments.getBoolean("isChecked")
        isDecimal = arguments.getBoolean("isDecimal")
        isInteger = arguments.getBoolean("isInteger")
        isBigInput = arguments.getBoolean("isBigInput")
        maxCharacters = arguments.getInt("maxCharacters")
        maxLines = arguments.getInt("maxLines")
        saveButtonText = arguments.getString("saveButtonText", "")
        key= arguments.getString("key","")
        preText=arguments.getString("preText","")
        backArrow=arguments.getBoolean("backArrow")
        hasCheckBox  = arguments.getBoolean("hasCheckBox")
        checkBoxText = arguments.getString("checkBoxText", "")
    }

    /**
     * The narrower overloads below map their own parameters onto this full showInputSheet.
     */
    companion object Launcher {
        fun showInputSheet(
            context: AppCompatActivity,
            headerText: String,
            value: String = "",
            hint: String = "",
            descriptionText: String = "",
            isRequired: Boolean = true,
            lines: Int = 1,
            isDecimal: Boolean = false,
            isInteger: Boolean = false,
            isBigInput: Boolean = false,
            maxCharacters: Int = 0,
            preText: String = "",
            subHeader: String = "",
            backArrow:Boolean = false,
            maxLines: Int = Int.MAX_VALUE,
            hasCheckBox: Boolean = false,
            checkBoxText: String = "",
            isChecked: Boolean = false,
            positiveButtonText:String = "Save",
            key:String
        ) {
            // Options travel in the arguments rather than in fields, so they survive fragment
            // recreation and are read in onViewCreated.
            val fragment = GeneralBottomSheetInputFragment()
            val bundle = Bundle()
            bundle.putString("key", key)
            bundle.putString("headerText", headerText)
            bundle.putString("value", value)
            bundle.putString("hint", hint)
            bundle.putString("descriptionText", descriptionText)
            bundle.putBoolean("isRequired", isRequired)
            bundle.putInt("lines", lines)
            bundle.putString("subHeader", subHeader)
            bundle.putBoolean("isDecimal", isDecimal)
            bundle.putBoolean("isInteger", isInteger)
            bundle.putBoolean("isBigInput", isBigInput)
            bundle.putInt("maxCharacters", maxCharacters)
            bundle.putString("preText", preText)
            bundle.putInt("maxLines", maxLines)
            bundle.putBoolean("isChecked", isChecked)
            bundle.putBoolean("hasCheckBox", hasCheckBox)
            bundle.putString("checkBoxText", checkBoxText)
            bundle.putBoolean("backArrow", backArrow)
            // Stored under "saveButtonText", the key readArguments reads, not under the
            // parameter's name.
            bundle.putString("saveButtonText", positiveButtonText)
            fragment.arguments = bundle
            // Goes through the overridden show above, so a commit after the state is saved is
            // logged instead of thrown.
            fragment.show(context.supportFragmentManager, "GeneralBottomSheetInputFragment")
        }

        /**
         * The phone-number form of [showInputSheet] that the number-selection sheet uses. The
         * prefix is shown before the input (with the country-code picker when the key is PHONE),
         * the length limit goes in as the character limit, and the checkbox starts as
         * [defaultCheckBoxState].
         */
        fun showInputSheet(
            context: AppCompatActivity,
            sheetHeader: String,
            prefilledText: String = "",
            includeCountryCodeSelection: Boolean = false,
            hasPhoneNumberInput: Boolean = false,
            additionalCheckbox: Boolean = false,
            phoneNumberLength: Int = 0,
            prefix: String = "",
            additionalCheckboxMessage: String = "",
            defaultCheckBoxState: Boolean = false,
            saveButtonText: String = "Save",
            requestKey: String
        ) = showInputSheet(
            context,
            headerText = sheetHeader,
            value = prefilledText,
            isInteger = hasPhoneNumberInput,
            maxCharacters = phoneNumberLength,
            preText = if (includeCountryCodeSelection) prefix else "",
            hasCheckBox = additionalCheckbox,
            checkBoxText = additionalCheckboxMessage,
            isChecked = defaultCheckBoxState,
            positiveButtonText = saveButtonText,
            key = requestKey
        )

        /**
         * The order view model's phone-number form of [showInputSheet]. The country code is shown
         * before the input when [showCountryPicker]; the sheet itself has no contact picker.
         */
        fun showInputSheet(
            context: AppCompatActivity,
            title: String,
            initialValue: String = "",
            maxLength: Int = 0,
            countryCode: String = "",
            showContactPicker: Boolean = false,
            showCountryPicker: Boolean = false,
            isPhoneNumber: Boolean = false,
            hint: String = "",
            positiveButtonText: String = "Save",
            requestKey: String
        ) = showInputSheet(
            context,
            headerText = title,
            value = initialValue,
            hint = hint,
            isInteger = isPhoneNumber,
            maxCharacters = maxLength,
            preText = if (showCountryPicker) countryCode else "",
            positiveButtonText = positiveButtonText,
            key = requestKey
        )
    }

    // Checks the 15-character GSTIN layout, case-insensitively
    private fun isValidGstNumber(input: String): Boolean =
        ("[0-9]{2}[a-zA-Z]{5}[0-9]{4}[a-zA-Z][1-9a-zA-Z][zZ][0-9a-zA-Z]".toRegex()).matches(
            input.uppercase(Locale.getDefault())
        )
}
