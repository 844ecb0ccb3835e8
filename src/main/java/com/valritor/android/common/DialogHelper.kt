package com.valritor.android.common

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.GeneralBottomSheetInputFragment

object DialogHelper {
    /**
     * Opens the input sheet headed [title]: [hint] labels the field, [placeholder] shows inside it
     * and [ctaText] is the button. The text entered comes back to the activity under [ctaAction].
     */
    @JvmStatic
    fun show(activity: AppCompatActivity, title: String, hint: String, placeholder: String, ctaText: String, ctaAction: String) =
        GeneralBottomSheetInputFragment.showInputSheet(activity, title, hint = placeholder, preText = hint,
            positiveButtonText = ctaText, key = ctaAction)
}
