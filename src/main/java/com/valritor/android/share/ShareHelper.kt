package com.valritor.android.share

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.intents.startIntentForContactPicker
import com.valritor.android.assets.intents.startIntentForWhatsappMessage

/** Shares plain text, through the share sheet when [showChooser], else straight to the share intent. */
object ShareHelper {
    @JvmStatic
    fun shareText(activity: AppCompatActivity, text: String, showChooser: Boolean = true) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(if (showChooser) Intent.createChooser(share, "Share via") else share)
    }

    /** Opens the phone's contact picker; the pick comes back with SELECT_PHONE_NUMBER. */
    @JvmStatic
    fun startContactPicker(activity: AppCompatActivity) = activity.startIntentForContactPicker()

    /** Sends [message] to [phoneNumber] on WhatsApp, after the sender confirms the number. */
    @JvmStatic
    fun sendMessage(activity: AppCompatActivity, phoneNumber: String?, message: String) =
        activity.startIntentForWhatsappMessage(phoneNumber, message)
}
