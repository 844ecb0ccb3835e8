package com.valritor.android.assets

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.intents.startIntentForGeneralTextSharing

/** Plain-text shares from a screen. */
object ShareUtil {
    /** Opens the share sheet with [text]. */
    @JvmStatic
    fun shareGeneralText(activity: AppCompatActivity, text: String) = activity.startIntentForGeneralTextSharing(text)
}
