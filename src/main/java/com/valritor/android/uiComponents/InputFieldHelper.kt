package com.valritor.android.uiComponents

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A labelled input row of a form: hands on to an [InputField] built on the row's container with
 * the same settings, under the names the form screens call (set up, read, validate, show errors).
 */
class InputFieldHelper(
    activity: AppCompatActivity,
    container: ConstraintLayout,
    labelText: String? = null,
    hint: String? = null,
    value: String? = null,
    editable: Boolean = true,
    placeholder: String? = null,
    leftIconRes: Int? = null,
    rightIconRes: Int? = null,
    tintColor: Int? = null,
    numericInput: Boolean = false,
    passwordInput: Boolean = false,
    inputType: Int? = null,
    maxLines: Int? = null,
    labelTextSize: Int? = null,
    imeAction: ImeAction? = null,
    validationType: ValidationType? = null,
    hintOverride: String? = null,
    onEnter: () -> Unit = {},
    fieldName: String? = null,
    isNumeric: Boolean = false,
    fieldType: InputFieldType? = null,
    isService: Boolean = false
) {
    /**
     * The promo form's spelling: the row [root], its [title], a [subtitle] shown as the hint, an
     * icon at the start ([inputDrawable]) or the end ([endIconImage]), and a number keyboard.
     */
    constructor(
        activity: AppCompatActivity,
        root: ConstraintLayout,
        title: String? = null,
        subtitle: String? = null,
        inputDrawable: Int? = null,
        endIconImage: Int? = null,
        isNumberField: Boolean = false
    ) : this(activity, root, labelText = title, hint = subtitle, leftIconRes = inputDrawable,
        rightIconRes = endIconImage, numericInput = isNumberField)

    val field = InputField(
        activity, container, labelText ?: fieldName, hint, value, editable, placeholder, leftIconRes, rightIconRes,
        tintColor, numericInput || isNumeric || isService, passwordInput, inputType, maxLines, labelTextSize, imeAction,
        validationType ?: fieldType?.validationType, hintOverride, onEnter
    )

    /** The video editor's spelling: a row labelled [labelText], prefilled with [youtubeLink], hinted [hintText]. */
    constructor(activity: AppCompatActivity, container: ConstraintLayout, labelText: String?, youtubeLink: String?, hintText: String? = null) :
        this(activity, container, labelText = labelText, hint = hintText, value = youtubeLink)

    /** The payment sheets' spelling: a row labelled [labelText], prefilled with [defaultValue]. */
    constructor(activity: AppCompatActivity, container: ConstraintLayout, labelText: String?, defaultValue: String) :
        this(activity, container, labelText = labelText, value = defaultValue)

    /** The label's text appearance, set by the theme builder's spelling. */
    private var titleTextStyle: Int? = null

    /**
     * The theme builder's spelling: a [title] label over a field showing [subTitle], an action icon
     * at the field's end ([actionText]) and the label's text appearance ([titleTextStyle]).
     */
    constructor(activity: AppCompatActivity, container: ConstraintLayout, title: String?, subTitle: String?,
                isRequired: Boolean = true, actionText: Int? = null, titleTextStyle: Int? = null) :
        this(activity, container, labelText = title, value = subTitle, rightIconRes = actionText) {
        this.titleTextStyle = titleTextStyle
    }

    /** Shows the row as [render] does, with the label in its text appearance if one was given. */
    fun show() {
        field.render()
        titleTextStyle?.let { androidx.core.widget.TextViewCompat.setTextAppearance(field.labelView, it) }
    }

    /** The staff form's spelling: the row [layout], [isEditable] and the end icon [iconEnd]. */
    constructor(activity: AppCompatActivity, layout: ConstraintLayout, hint: String?, isEditable: Boolean = true,
                iconEnd: Int? = null) : this(activity, layout, hint = hint, editable = isEditable, rightIconRes = iconEnd)

    /**
     * Java's form of the constructor with its first nineteen arguments and the defaulted ones
     * marked in mask (bit 5: editable stays true; bit 18: onEnter does nothing).
     */
    constructor(
        activity: AppCompatActivity, container: ConstraintLayout, labelText: String?, hint: String?, value: String?,
        editable: Boolean, placeholder: String?, leftIconRes: Int?, rightIconRes: Int?, tintColor: Int?,
        numericInput: Boolean, passwordInput: Boolean, inputType: Int?, maxLines: Int?, labelTextSize: Int?,
        imeAction: ImeAction?, validationType: ValidationType?, hintOverride: String?, onEnter: (() -> Unit)?,
        mask: Int, marker: Any?
    ) : this(
        activity, container, labelText, hint, value, editable || mask and 0x20 != 0, placeholder, leftIconRes,
        rightIconRes, tintColor, numericInput, passwordInput, inputType, maxLines, labelTextSize, imeAction,
        validationType, hintOverride, onEnter ?: {}
    )

    val editText: EditText
        @JvmName("editTextView") get() = this.field.editText

    fun getEditText(): EditText = field.editText

    /** The text typed in the field, or empty. */
    val text: String
        @JvmName("textValue") get() = this.field.text

    fun getText(): String = field.text

    fun value(): String = field.text

    fun getInputText(): String = field.text

    /** Shows the row: label, hint, style and the starting value. */
    fun setup() = field.render()

    fun setUp() = field.render()

    fun render() = field.render()

    fun bind() = field.render()

    fun attach() = field.render()

    /** True when the field is not empty; an empty field shows its error. */
    fun isValid(): Boolean = field.isValid()

    fun validate(): Boolean = field.isValid()

    fun hasInput(): Boolean = field.text.isNotEmpty()

    fun showError(errorText: String? = null) = field.showError(errorText)

    fun setError(errorText: String?) = field.showError(errorText)

    fun showErrors() = field.showError()

    fun showRequiredErrors() = field.showError()

    /** Validates each of the fields, so each empty one shows its error. */
    fun showErrors(fields: List<InputFieldHelper>) = fields.forEach { it.validate() }

    /** Marks each of the fields as required: each shows its error. */
    fun showRequiredErrors(fields: List<InputFieldHelper>) = fields.forEach { it.showError() }

    fun clearError() = field.reset()

    /** True when the text differs from the starting value and is not empty. */
    fun hasChanges(): Boolean = field.isChanged

    fun hasChanged(): Boolean = field.isChanged

    fun setValue(text: String) = field.setTextInternal(text)

    fun setText(text: String) = field.setTextInternal(text)

    fun setInputText(text: String) = field.setTextInternal(text)

    fun setLabel(label: String?) {
        field.labelText = label
        field.render()
    }

    /**
     * Builds a check on a plain EditText of a form laid out without InputField rows: an optional
     * message for when it is left empty, and a phone-number keyboard if asked for.
     */
    class Builder {
        private var editText: EditText? = null
        private var emptyError: String? = null

        fun withEditText(editText: EditText) = apply { this.editText = editText }

        fun withPhoneNumberEditText(editText: EditText) = apply {
            editText.inputType = android.text.InputType.TYPE_CLASS_PHONE
            this.editText = editText
        }

        fun withEmptyCheck(message: String) = apply { emptyError = message }

        fun build() = EditTextCheck(editText!!, emptyError)
    }

    /** An EditText with its empty check: valid unless the check is set and the text is blank. */
    class EditTextCheck(val editText: EditText, private val emptyError: String?) {
        val isValid: Boolean
            get() = emptyError == null || editText.text.toString().isNotBlank()

        fun showError(message: String) {
            editText.error = message
        }
    }
}
