/*
 * Turns a ConstraintLayout row that holds an edit text, a label and a hint text into a form field.
 * render() binds the hint and the label, then applyStyle sets the input type, the line count, the
 * placeholder, the starting text, a text watcher and the keyboard action handling, and applyIcons
 * sets the side icons. The field's look moves between three states: a neutral gray stroke, a
 * brand-colored stroke while it is focused or filled, and a red error look. The focus listener,
 * the text watcher, checkValidation, isValid and showError switch between these states, and they
 * share errorText and programmaticText. reset() clears the error and runs the same binding steps
 * as render(), and the two secondary constructors map screen-specific arguments onto the primary
 * one.
 */
package com.valritor.android.uiComponents

import android.content.Context.INPUT_METHOD_SERVICE
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.TextViewCompat
import com.valritor.android.R
import com.valritor.android.common.DrawableBuilder
import com.valritor.android.common.DrawableCornerRadius
import com.valritor.android.common.DrawableShape
import com.valritor.android.common.DrawableStroke
import com.valritor.android.common.DrawableStyle
import com.valritor.android.common.ui.NumberInputFilter
import com.valritor.android.common.ui.bindText
import com.valritor.android.common.ui.getTextOrEmpty
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.viewmodel.ActivityResolver

class InputField (
    val activity: AppCompatActivity,
    private val container: ConstraintLayout,

    var labelText: String? = null,
    private var hint: String? = null,
    var value: String? = null,
    private val editable: Boolean = true,
    private val placeholder: String? = null,
    var leftIconRes: Int? = null,
    var rightIconRes: Int? = null,
    private val tintColor: Int? = null,
    private val numericInput: Boolean = false,
    private val passwordInput: Boolean = false,
    private val inputType: Int? = null,
    private val maxLines: Int? = null,
    private val labelTextSize: Int? = null,
    private val imeAction: ImeAction? = null,
    val validationType: ValidationType? = null,
    private val hintOverride: String? = null,
    val onEnter: () -> Unit = {}
) {

    // All three views are looked up once, at construction, so the container must already contain
    // views with these ids.
    val editText: EditText = container.findViewById(R.id.editText)
    val labelView: TextView = container.findViewById(R.id.label)
    val hintView: TextView = container.findViewById(R.id.hintText)

    // Set by showError and cleared only by reset, so it stays true after the user fixes the text
    // until something calls reset or isValid.
    var hasError: Boolean = false
        private set

    var programmaticText: Boolean = false
        private set

    // While this is non-null, the focus listener does nothing, so the red error look survives
    // focus changes; afterTextChanged on non-empty text and reset() set it back to null.
    var errorText: String? = null
        private set

    // Kept so applyStyle can remove its previous watcher before adding a new one.
    private var textWatcher: TextWatcher? = null

    fun render() {
        bindHint()
        bindLabel()
        applyStyle(true)
        applyIcons()
    }

    // Only the left icon is tinted; the right icon keeps its own colors.
    fun applyIcons() {
        val leftDrawable =
            leftIconRes?.let { ContextCompat.getDrawable(this.activity, it) }

        val rightDrawable =
            rightIconRes?.let { ContextCompat.getDrawable(this.activity, it) }

        if (tintColor != null && leftDrawable != null) {
            leftDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                tintColor,
                BlendModeCompat.SRC_ATOP
            )
        }

        editText.setCompoundDrawablesWithIntrinsicBounds(
            leftDrawable,
            null,
            rightDrawable,
            null
        )

        // The padding is in pixels, not dp.
        editText.compoundDrawablePadding = 8
    }

    fun applyStyle(setContent: Boolean) {

        // With no activity found for the container's context, the method returns before any
        // styling, text, watcher or listener is applied.
        if (ActivityResolver.findActivity(container.context) == null) return

            editText.setBackgroundDrawable(
                buildBackground(
                    DrawableStroke(1, R.color.uiLightGray2)
                )
            )


        // ----------------
        // Multiline
        // ----------------
        if (maxLines != null) {
            // Multi-line mode: the field gets a fixed 400-pixel height, and the touch listener
            // stops the parent from taking over the scroll gesture while the user is touching the
            // field.
            editText.gravity =
                Gravity.START

            editText.minLines = maxLines
            editText.maxLines = maxLines

            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION)
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            editText.setSingleLine(false)

            editText.setOnTouchListener(EditTextTouchListener)

            val params = editText.layoutParams
            params.height = 400
            editText.layoutParams = params
        }

        // ----------------
        // Numeric
        // ----------------
        if (numericInput) {
            // This check comes after the multi-line block, so numericInput replaces the multi-line
            // input type when both are set.
            editText.inputType =
                InputType.TYPE_CLASS_NUMBER
            
        }
        // ----------------
        // Signed decimal
        // ----------------
        else if (passwordInput) {
            editText.inputType =
                InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        InputType.TYPE_NUMBER_FLAG_SIGNED

            // passwordInput selects signed decimal number entry here and adds a NumberInputFilter.
            editText.filters = arrayOf(NumberInputFilter())

        }


        if (!placeholder.isNullOrEmpty()) {
            editText.hint = placeholder
        } else {
            editText.hint = ""
        }

        // When setContent is false (the default for reset), the text the user typed is kept and
        // only the styling is rebuilt.
        if (setContent) bindText(editText, value ?: "")
        programmaticText = false

        if (value != null) {
            resetStyle()
        }

        // ----------------
        // Readonly
        // ----------------
        if (!editable) {
            editText.isFocusable = false
            editText.isClickable = true
            editText.isCursorVisible = false
        }

        // The explicit inputType is applied last, so it overrides the multi-line, numeric and
        // decimal types set above.
        if (inputType != null) {
            editText.inputType = inputType
        }

        // applyStyle runs on every render and reset, so without this removal the watchers would
        // pile up and each one would fire.
        textWatcher?.let { editText.removeTextChangedListener(it) }
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Any non-empty edit clears the error and shows the brand look. For text set
                    // by setTextInternal, programmaticText is true, so resetStyle then puts back
                    // the neutral look right away.
                    if(editable.toString().isNotEmpty()) {
                        labelView.setTextColor(ContextCompat.getColor(activity, R.color.uiBrand))
                        editText.setBackgroundDrawable(
                            buildBackground(DrawableStroke(2,R.color.uiBrand))
                        )
                        hideViews(hintView)
                        errorText = null
                        if (programmaticText) resetStyle()
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            }.also { textWatcher = it }
        )

        // ----------------
        // IME
        // ----------------
        if (imeAction != null) {
            when (imeAction) {

                ImeAction.SEND -> {
                    editText.imeOptions = EditorInfo.IME_ACTION_SEND
                }

                ImeAction.DONE -> {
                    editText.imeOptions = EditorInfo.IME_ACTION_DONE
                }

                ImeAction.SEARCH -> {
                    editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
                }

                ImeAction.NEXT_FIELD -> {
                    editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                }

                else -> {}

            }
        }

        // Only IME_ACTION_SEND calls onEnter and consumes the event; every other action returns
        // false and gets the default handling.
        editText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    onEnter()
                    true
                }

                else -> false
            }
        }
    }

    private fun bindHint() {
        // The hint view is hidden only when both strings are empty. For its text, hintOverride
        // wins whenever it is non-null; for example, hint "x" with no override shows "x".
        if (hint.isNullOrEmpty() && hintOverride.isNullOrEmpty())
            hideViews(hintView)
        else
            showViews(hintView)
        hintView.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary))
        hintView.text = hintOverride ?: hint
    }

    fun bindLabel() {

        if (labelText.isNullOrEmpty())
            hideViews(labelView)
        else
            showViews(labelView)

        labelTextSize?.let {
            TextViewCompat.setTextAppearance(labelView, it)
        }

        labelView.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary))
        labelView.text = labelText ?: ""

        // Set again on each bindLabel call, which replaces the previous listener. On focus loss,
        // the field is validated if it has a validationType, and otherwise it goes back to the
        // neutral look.
        editText.setOnFocusChangeListener { _, isFocused ->
            if(errorText!=null)
                return@setOnFocusChangeListener
            if (isFocused) {
                labelView.setTextColor(ContextCompat.getColor(activity, R.color.uiBrand))
                editText.setBackgroundDrawable(
                    buildBackground(DrawableStroke(2,R.color.uiBrand))
                )
                hideViews(hintView)
            } else {
                if (validationType != null)
                    checkValidation()
                else {
                    labelView.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary))
                    editText.setBackgroundDrawable(
                        buildBackground(stroke = DrawableStroke(1, R.color.uiLightGray2))
                    )
                }
            }
        }
    }

    // Calls isValid on every given field, not on this one, and does not return or combine the
    // results.
    fun validateAll(inputs: List<InputField>) {
        inputs.forEach { it.isValid() }
    }

    private fun buildBackground(stroke: DrawableStroke): Drawable {
        val style = DrawableStyle(
            DrawableShape.RECTANGLE,
            DrawableCornerRadius(8, 8, 8, 8),
            stroke,
            R.color.white, null, null
        )

        return DrawableBuilder(activity, style).build()
    }

    // Rebuilds the field with reset() while keeping its text, then treats only empty text as
    // invalid. showError() is called without a message, so errorText stays null and a later focus
    // change can replace the red look.
    fun isValid(): Boolean {
        reset()
        var isInvalid = false
        val inputText = text


        if(inputText.isEmpty())
            isInvalid = true

        if(isInvalid) // It changes to invalid because one of the conditions failed
            showError()

        return !isInvalid
    }

    // Only DEFAULT rejects empty text; the other types pass an empty field. For example,
    // MOBILE_NUMBER rejects "12345" (length 5, not 10), PIN_CODE rejects "1234" (length 4, not 6),
    // and EMAIL rejects "a@b" because it has no ".".
    fun checkValidation() {
        var isInvalid = false
        validationType?.let { validationType ->
            val inputText = text
            when (validationType) {
                ValidationType.DEFAULT -> {
                    if (inputText.isEmpty())
                        isInvalid = true
                }

                ValidationType.MOBILE_NUMBER -> {
                    if (inputText.isNotEmpty() && inputText.length !=10)
                        isInvalid = true
                }

                ValidationType.EMAIL -> {
                    if(inputText.isNotEmpty() && !(inputText.contains("@") && inputText.contains(".")))
                        isInvalid = true
                }

                ValidationType.PIN_CODE -> {
                    if (inputText.isNotEmpty() && inputText.length !=6)
                        isInvalid = true
                }

                else -> {}
            }
            // Passing the type's message sets errorText, which shows the message in the hint view
            // and makes the focus listener skip this field.
            if (isInvalid) showError(errorText = validationType.message)
        }
    }

     fun resetStyle() {
        labelView.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary))
         editText.setBackgroundDrawable(
             buildBackground(
                 stroke = DrawableStroke(1, R.color.uiLightGray2)
             )
         )
    }

    fun reset(setContent: Boolean = false) {
        hasError = false
        this.errorText = null
        bindHint()
        bindLabel()
        applyStyle(setContent)
    }

    // With a null message, the label and background turn red, but the hint view keeps its current
    // text and visibility.
    fun showError(errorText: String? = null) {
        hasError = true
        this.errorText = errorText
        labelView.setTextColor(ContextCompat.getColor(activity, R.color.secondaryRed))
        editText.setBackgroundDrawable(
            ContextCompat.getDrawable(activity,R.drawable.background_error_8px)
        )
        if (errorText !=null)
        {
            hintView.text = errorText
            showViews(hintView)
            hintView.setTextColor(ContextCompat.getColor(activity, R.color.secondaryRed))
        }
    }

    val text: String
        get() = editText.getTextOrEmpty()


    fun hideKeyboard() {
        val imm =
            this.activity.getSystemService(
                INPUT_METHOD_SERVICE
            ) as InputMethodManager

        /*
         * Hide the keyboard only while the input method is accepting text
         */
        if (imm.isAcceptingText) {
            // The token comes from the container, which is in the same window as the edit text.
            imm.hideSoftInputFromWindow(
                this.container.windowToken,
                0
            )
        }
    }


    fun showKeyboard() {
        val imm = this.activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    // True only when the current text is non-empty and differs from value. For example, with value
    // "abc", "abd" gives true, while clearing the field gives false.
    val isChanged: Boolean
        get() {
            return (value != text && text.isNotEmpty())
        }

    // The flag is true only while setText runs, because TextWatcher callbacks fire during setText.
    // This lets afterTextChanged tell code-set text from typed text.
    fun setTextInternal(message:String)
    {
        programmaticText = true
        editText.setText(message)
        programmaticText = false
    }

    /** Redraws only the label, after its text has been changed. */
    fun refreshLabel() = bindLabel()

    /**
     * The settings screens' form: the row [view], its [labelText], the starting [text] and the
     * [placeholder], which [showHint] also shows as the hint under the field.
     */
    constructor(context: AppCompatActivity, view: ConstraintLayout, labelText: String? = null, text: String?,
                placeholder: String? = null, showHint: Boolean = false) :
        this(context, view, labelText, if (showHint) placeholder else null, text, placeholder = placeholder)

    /**
     * The product editor's form: the row [parentView], its [labelText], [hint], starting [value]
     * (or [startValue]) and [placeholder]; an end icon [rightIconDrawable] and a second one
     * [rightSecondIconDrawable] at the very end (with both, the first moves to the start, tinted
     * [iconColor]); decimal ([allowDecimalInput]) or whole-number ([isNumeric]) input; [lines] for a
     * multi-line field.
     */
    constructor(activity: AppCompatActivity, parentView: ConstraintLayout, labelText: String? = null,
                hint: String? = null, value: String? = null, placeholder: String? = null, startValue: String? = null,
                rightIconDrawable: Int? = null, rightSecondIconDrawable: Int? = null, iconColor: Int? = null,
                allowDecimalInput: Boolean = false, isNumeric: Boolean = false, lines: Int? = null) :
        this(activity, parentView, labelText, hint, value ?: startValue, placeholder = placeholder,
            leftIconRes = if (rightSecondIconDrawable != null) rightIconDrawable else null,
            rightIconRes = rightSecondIconDrawable ?: rightIconDrawable,
            tintColor = iconColor?.let { ContextCompat.getColor(activity, it) }, numericInput = isNumeric, passwordInput = allowDecimalInput, maxLines = lines)
}
