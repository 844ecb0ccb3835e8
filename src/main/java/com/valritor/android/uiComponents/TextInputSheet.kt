package com.valritor.android.uiComponents

import androidx.appcompat.app.AppCompatActivity

/**
 * A one-line text entry sheet: opens a [GeneralBottomSheetInputFragment] whose saved value goes to
 * the host activity's [GeneralBottomSheetCallback] under [type] as the key.
 */
object TextInputSheet {
    fun show(
        activity: AppCompatActivity,
        title: String,
        placeholder: String = "",
        hint: String = "",
        buttonString: String = "Save",
        type: String
    ) = GeneralBottomSheetInputFragment.show2(
        activity,
        title,
        hint = placeholder,
        subHeader = hint,
        positiveButtonText = buttonString,
        key = type
    )
}
