/*
 * A bottom-sheet dialog that edits one text value and hands it to the host activity. The
 * companion's show and show2 overloads pack options into an argument Bundle and add the fragment.
 * onViewCreated copies the Bundle into fields through readArguments and then configures the views
 * through bindViews, which reads those fields, so that order must hold. On save, the input is
 * checked against the required, decimal, line, length and GST rules. It is joined with the prefix
 * label for some keys and passed with the key to the host, which must implement
 * GeneralBottomSheetCallback.
 */
package com.valritor.android.uiComponents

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
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import logging.crash.Logger
import com.valritor.android.R
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.common.ui.NumberInputFilter
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.regex.Pattern
import unnamed.LanguageSelectionSheet

class GeneralBottomSheetInputFragment : BottomSheetDialogFragment() {

    private var headerText = ""
    private var subHeader = ""
    private var value = ""
    private var hint = ""
    private var descriptionText = ""
    var isRequired: Boolean = true
        private set
    var isDecimal = false
        private set
    private var isInteger = false
    private var isBigInput = false
    var maxCharacters = 0
        private set
    private var preText = ""
    private var backArrow = false
    /**
     * Compared on save with the rendered line count; Int.MAX_VALUE leaves the count unchecked.
     */
    var maxLines = kotlin.Int.MAX_VALUE
        private set
    /**
     * A value of 1 gives a single-line input that may be numeric. Any other value, 0 included,
     * gives a plain multi-line text box of exactly that many lines.
     */
    private var lines: kotlin.Int = 1
    private var saveButtonText = "Save"
    /**
     * Picks the key-specific handling in bindViews ("PHONE", "FACEBOOK", "INSTAGRAM",
     * "GST_ADDRESS") and is handed back to the callback so the host knows which value was edited.
     */
    var key: kotlin.String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.general_bottomsheet_input_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiExtensions.setCurvedBackground(this, view)
        // Back presses and taps outside do not close the sheet; the cross, the back arrow or the
        // host's own dismiss call must do it.
        isCancelable = false
        (activity as AppCompatActivity)
        // Must run before bindViews, since bindViews only reads the fields that this call fills
        // from the arguments.
        readArguments()
        bindViews(view)
    }

    /**
     * Accepts exactly 15 characters: 2 digits, 5 letters, 4 digits, a letter, a digit 1-9 or a
     * letter, a Z, then a digit or letter. Input is upper-cased first, so "22aaaaa0000a1z5"
     * matches like its upper-case form.
     */
    private fun isGstNumberValid(gst: String): Boolean {
        val regex = "[0-9]{2}[a-zA-Z]{5}[0-9]{4}[a-zA-Z][1-9a-zA-Z][zZ][0-9a-zA-Z]"
        val p = Pattern.compile(regex)

        val m = p.matcher(gst.toUpperCase())
        return m.matches()
    }

    /**
     * Commits an add transaction directly. An IllegalStateException from it, such as committing
     * after the host has saved its state, is logged instead of crashing, and the sheet is then not
     * shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            Logger.getInstance(AppContextProvider.getAppContext()).logException(e)
        }
    }

    fun bindViews(view: View) {
        // With no activity reachable from the view's context, the views are left unconfigured.
        val act = ActivityResolver.findActivity(view.context) ?: return
        /* initialize views. */
        val headerTV = view.findViewById<TextView>(R.id.header)
        val cross = view.findViewById<ImageView>(R.id.cross)
        val backArrow = view.findViewById<ImageView>(R.id.backArrow)
        val description = view.findViewById<TextView>(R.id.description)
        val subHeader = view.findViewById<TextView>(R.id.subHeader)
        val divider = view.findViewById<View>(R.id.divider)
        val countryCodeText = view.findViewById<TextView>(R.id.countryCodeText)
        // Throws ClassCastException if the host activity does not implement
        // GeneralBottomSheetCallback.
        val callback: GeneralBottomSheetCallback = activity as GeneralBottomSheetCallback

        val inputBox = view.findViewById<EditText>(R.id.inputBox)

        /* set dynamic texts. */
        headerTV.text = headerText
        inputBox.hint = hint
        // A local copy, so isBigInput can force 3 lines without changing the field.
        var lines = lines
        if (isBigInput) {
            lines = 3
        }
        // A non-empty preText turns countryCodeText into a prefix label; an empty one hides the
        // label and the divider.
        if (preText.isNotEmpty()) {
            if (key == "PHONE") {
                // For "PHONE", the label becomes tappable. It opens LanguageSelectionSheet in
                // country-code mode, and whatever that sheet posts to the LiveData replaces the
                // label while this view's lifecycle is active.
                UiExtensions.showViews(divider, countryCodeText)
                val languageListener = MutableLiveData<String>()
                languageListener.observe(viewLifecycleOwner) {
                    countryCodeText.text = it
                }
                val languageSheet = LanguageSelectionSheet(languageListener)
                val bundle = Bundle()
                bundle.putString("mode", "COUNTRY_CODE_SELECTION")
                languageSheet.arguments = bundle
                countryCodeText.setOnClickListener {
                    languageSheet.show(act.supportFragmentManager, "LanguageSelectionBottomSheet")
                }
            } else {
                UiExtensions.hideViews(divider)
                UiExtensions.showViews(countryCodeText)
            }
            // Set last, so preText is the first text shown; for "PHONE" it lasts until a code is
            // picked.
            countryCodeText.text = preText
            countryCodeText.setTextColor(ContextCompat.getColor(act, R.color.textPlaceholder))
        } else {
            UiExtensions.hideViews(divider, countryCodeText)
        }

        if (value.isNotEmpty()) {
            inputBox.setText(value)
        }

        // The multi-line branch forces plain text input, so isDecimal and isInteger only take
        // effect when lines is 1.
        if (lines != 1) {
            inputBox.gravity = Gravity.START
            inputBox.minLines = lines
            inputBox.maxLines = lines
            inputBox.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
            inputBox.isSingleLine = false
        } else {
            // Signed decimal keypad, with NumberInputFilter further limiting what can be typed.
            if (isDecimal) {
                inputBox.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                inputBox.filters = arrayOf<InputFilter>(NumberInputFilter())
            } else if (isInteger) {
                inputBox.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }

        // Three or more lines fix the box height at 500 pixels, since layout params are in pixels;
        // isBigInput always reaches this.
        if (lines >= 3) {
            val lp: ViewGroup.LayoutParams = inputBox.layoutParams
            lp.height = 500

            inputBox.layoutParams = lp
        }


        // Both optional texts are hidden when empty.
        if (descriptionText.isEmpty()) {
            UiExtensions.hideViews(description)
        } else {
            description.text = descriptionText
        }

        if (this.subHeader.isEmpty()) {
            UiExtensions.hideViews(subHeader)
        } else {
            UiExtensions.showViews(subHeader)
            subHeader.text = this.subHeader
        }

        /* show keyboard on focus. */
        if (arguments?.getBoolean("hasRequestFocus", true) != false) {
        // Reached when hasRequestFocus is absent or true; only the business-profile show2 overload
        // ever sets it.
        inputBox.requestFocus()
        val imm: InputMethodManager =
            act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(inputBox, InputMethodManager.SHOW_IMPLICIT)
        }

        // The button sits inside this container, and the container itself is passed to the
        // callback.
        val buttonParent = view.findViewById<ConstraintLayout>(R.id.buttonSave)
        val button = buttonParent.findViewById<Button>(R.id.primaryButton)

        button.text = saveButtonText

        /* on save button clicked. */
        button.setOnClickListener {
            // Checks run in order, and the first failure shows its error on the input and stops
            // the save.
            val text = inputBox.text
            if (isRequired && text.isEmpty()) {
                inputBox.error = act.getString(R.string.fill_the_input)
                return@setOnClickListener
            } else if (isRequired && isDecimal && (text.toString().toDoubleOrNull() ?: 0.0) <= 0.0) {
                inputBox.error = act.getString(R.string.enter_valid_input)
                return@setOnClickListener
            }

            // lineCount counts rendered lines, wrapped ones included, not just newline characters.
            if (inputBox.lineCount > maxLines) {
                inputBox.error =
                    "Address should be of at max $maxLines lines"
                return@setOnClickListener
            }

            // A maxCharacters of 0 means no length limit.
            if (maxCharacters != 0 && text.toString().length > maxCharacters) {
                inputBox.error =
                    "Name cannot be more than $maxCharacters characters"
                return@setOnClickListener
            }

            if (key == "GST_ADDRESS") {
                // Empty input skips the GST check, so the value can be cleared.
                if ((text.length > 0) && !isGstNumberValid(text.toString())) {
                    inputBox.error = "Invalid GST number"
                    return@setOnClickListener
                }
            }

            // For "PHONE", the label and the input are joined by a hyphen: label "+1" and input
            // "5550100" give "+1-5550100". Facebook and Instagram join them with no separator.
            val value = if (key == "PHONE") {
                countryCodeText.text.toString() + "-" +
                        text.toString()
            } else if (key == "FACEBOOK" || key == "INSTAGRAM") {
                countryCodeText.text.toString() + text.toString()
            } else {
                text.toString()
            }

            // The sheet stays open after the callback. This class only calls dismiss from the
            // cross and the back arrow, so closing after a save is up to the host.
            callback.callBack(key, value, this, buttonParent, HashMap())
        }

        /* on back arrow clicked. */
        backArrow.setOnClickListener { dismiss() }

        /* on cross clicked. */
        cross.setOnClickListener { dismiss() }

        // this.backArrow is the Boolean field, which the local ImageView of the same name shadows;
        // when it is set, the back arrow replaces the cross.
        if (this.backArrow) {
            UiExtensions.hideViews(cross)
            UiExtensions.showViews(backArrow)
        }
    }

    /**
     * Without arguments, the field initializers stay. Absent keys read as "", false or 0, so an
     * absent isRequired is false and an absent maxLines is 0, unlike the field defaults.
     */
    fun readArguments() {
        val args: Bundle = arguments ?: return
        headerText = args.getString("headerText", "")
        subHeader = args.getString("subHeader", "")
        value = args.getString("value", "")
        hint = args.getString("hint", "")
        descriptionText = args.getString("descriptionText", "")
        isRequired = args.getBoolean("isRequired")
        lines = args.getInt("lines")
        isDecimal = args.getBoolean("isDecimal")
        isInteger = args.getBoolean("isInteger")
        isBigInput = args.getBoolean("isBigInput")
        maxCharacters = args.getInt("maxCharacters")
        maxLines = args.getInt("maxLines")
        saveButtonText = args.getString("saveButtonText", "")
        key = args.getString("key", "")
        preText = args.getString("preText", "")
        backArrow = args.getBoolean("backArrow")
    }

    /**
     * Every entry point builds a fresh fragment with an argument Bundle and shows it under the
     * same tag.
     */
    companion object {

        /**
         * The payment settings' form: [screenTitle] heads the sheet, [currentValue] fills the
         * input ([noOfLines] lines, a number when [isNumberInput]); the saved value goes to
         * [containerActivity]'s callback under [screenId].
         */
        fun show(
                containerActivity: AppCompatActivity,
                screenTitle: kotlin.String,
                currentValue: kotlin.String,
                isMandatory: Boolean = true,
                isNumberInput: Boolean = false,
                noOfLines: kotlin.Int = 1,
                screenId: kotlin.String
        ) = show2(containerActivity, screenTitle, value = currentValue, isRequired = isMandatory,
                lines = noOfLines, isDecimal = isNumberInput, key = screenId)

        /**
         * The full form: it writes every option except hasRequestFocus, so the keyboard always
         * opens.
         */
        fun show2(
                context: AppCompatActivity,
                headerText: kotlin.String,
                value: kotlin.String = "",
                hint: kotlin.String = "",
                descriptionText: kotlin.String = "",
                isRequired: Boolean = true,
                lines: kotlin.Int = 1,
                isDecimal: Boolean = false,
                isInteger: Boolean = false,
                isBigInput: Boolean = false,
                maxCharacters: kotlin.Int = 0,
                preText: kotlin.String = "",
                subHeader: kotlin.String = "",
                backArrow: Boolean = false,
                maxLines: kotlin.Int = kotlin.Int.MAX_VALUE,
                positiveButtonText: kotlin.String = "Save",
                key: kotlin.String
        ) {
            val sheet = GeneralBottomSheetInputFragment()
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
            bundle.putBoolean("backArrow", backArrow)
            bundle.putString("saveButtonText", positiveButtonText)
            sheet.arguments = bundle
            // Goes through the overridden show, so a commit failure is logged rather than thrown.
            sheet.show(context.supportFragmentManager, "GeneralBottomSheetInputFragment")
        }

        /**
         * The form the business profile editors call: [hint] and [inputText] fill the input,
         * [otherPrefix] is shown before it, [feedbackText] under it, and the saved value goes to
         * the host's callback under [identifier]. An empty input may be saved (it clears the
         * value); [hasRequestFocus] false leaves the keyboard closed.
         */
        fun show2(
                activity: AppCompatActivity,
                hint: kotlin.String,
                inputText: kotlin.String,
                headerText: kotlin.String = "",
                hasRequestFocus: Boolean = true,
                maxLines: kotlin.Int = kotlin.Int.MAX_VALUE,
                otherPrefix: kotlin.String? = null,
                feedbackText: kotlin.String = "",
                buttonText: kotlin.String = "Save",
                identifier: kotlin.String
        ) {
            val sheet = GeneralBottomSheetInputFragment()
            val bundle = Bundle()
            bundle.putString("key", identifier)
            bundle.putString("headerText", headerText)
            bundle.putString("value", inputText)
            bundle.putString("hint", hint)
            bundle.putString("descriptionText", feedbackText)
            // Options not written here read as false or 0, so no decimal, integer, big-input or
            // length checks apply and the cross icon is used.
            bundle.putBoolean("isRequired", false)
            // An unlimited maxLines gives a single-line input. Any other value sets the box size
            // too: maxLines 4 gives a 4-line multi-line box at the fixed 500-pixel height.
            bundle.putInt("lines", if (maxLines == kotlin.Int.MAX_VALUE) 1 else maxLines)
            bundle.putString("preText", otherPrefix ?: "")
            bundle.putInt("maxLines", maxLines)
            bundle.putString("saveButtonText", buttonText)
            bundle.putBoolean("hasRequestFocus", hasRequestFocus)
            sheet.arguments = bundle
            sheet.show(activity.supportFragmentManager, "GeneralBottomSheetInputFragment")
        }

        /**
         * The form the website hub calls: [title] heads the sheet, [data] fills the input, shown
         * after [prefix], with [description] under it; [actionLabel] labels the button and the
         * saved value goes to the host's callback under [key], which checks the input itself (an
         * empty one too). The sheet has no switch, so [showSwitch] changes nothing.
         */
        fun show2(
                activity: AppCompatActivity,
                title: kotlin.String,
                data: kotlin.String,
                description: kotlin.String,
                showSwitch: Boolean,
                prefix: kotlin.String,
                hint: kotlin.String,
                actionLabel: kotlin.String,
                key: kotlin.String
        ) {
            // Leaves the numeric, length, big-input, back-arrow and focus options unset, so they
            // read as false or 0, or as true for focus.
            val sheet = GeneralBottomSheetInputFragment()
            val bundle = Bundle()
            bundle.putString("key", key)
            bundle.putString("headerText", title)
            bundle.putString("value", data)
            bundle.putString("hint", hint)
            bundle.putString("descriptionText", description)
            bundle.putBoolean("isRequired", false)
            // Always single-line with no line limit; the prefix appears in the label before the
            // input.
            bundle.putInt("lines", 1)
            bundle.putString("preText", prefix)
            bundle.putInt("maxLines", kotlin.Int.MAX_VALUE)
            bundle.putString("saveButtonText", actionLabel)
            sheet.arguments = bundle
            sheet.show(activity.supportFragmentManager, "GeneralBottomSheetInputFragment")
        }
    }
}
