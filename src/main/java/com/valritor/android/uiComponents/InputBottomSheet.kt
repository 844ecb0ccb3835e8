package com.valritor.android.uiComponents

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.GeneralBottomSheetInputFragment

/**
 * The one-line text-input sheet. It is the general input sheet: the entered text comes back to the
 * activity's [GeneralBottomSheetCallback] under [show]'s feedbackContext as the key.
 */
object InputBottomSheet {
    fun show(
        activity: AppCompatActivity,
        title: String,
        currentValue: String = "",
        hintValue: String = "",
        bottomNoteText: String = "",
        buttonText: String = "Save",
        feedbackContext: String
    ) = GeneralBottomSheetInputFragment.showInputSheet(
        activity,
        headerText = title,
        value = currentValue,
        hint = hintValue,
        descriptionText = bottomNoteText,
        positiveButtonText = buttonText,
        key = feedbackContext
    )

    /**
     * The sheet under the theme builder's names: its header ([id]), a fixed [prefix] before the
     * text, one line or several, and the save button's text ([title]); the text comes back under [key].
     * It is the sheet whose save button carries an error line, where the screen shows why a text
     * was refused.
     */
    fun show(
        activity: AppCompatActivity,
        id: String,
        defaultValue: String = "",
        hint: String = "",
        multiLine: Boolean = false,
        prefix: String = "",
        description: String = "",
        title: String = "Save",
        key: String
    ) = com.valritor.android.uiComponents.GeneralBottomSheetInputFragment.show2(
        activity,
        headerText = id,
        value = defaultValue,
        hint = hint,
        descriptionText = description,
        lines = if (multiLine) 3 else 1,
        preText = prefix,
        positiveButtonText = title,
        key = key
    )
}
