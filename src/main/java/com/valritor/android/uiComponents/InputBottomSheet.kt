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
}
