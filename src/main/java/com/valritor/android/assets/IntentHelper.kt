/*
 * Lets code holding a Context or an AppCompatActivity start the shared intents without the
 * extension syntax; most methods only call the matching startIntentFor* extension. openUrl adds a
 * fallback for contexts that are not activities. shareWhatsappText builds a wa.me link and tries
 * it against the installed WhatsApp apps.
 */
package com.valritor.android.assets

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.intents.startIntentForCalling
import com.valritor.android.assets.intents.startIntentForSms
import com.valritor.android.assets.intents.startIntentForSupport
import com.valritor.android.assets.intents.startIntentForUrl
import com.valritor.android.assets.intents.startIntentForWhatsappMessage
import java.net.URLEncoder

/** Call-style entry points to the intents of ShareIntents.kt, for callers holding only a Context. */
object IntentHelper {
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        // Only an AppCompatActivity can take the extension; other contexts open the URL with a
        // plain view intent.
        if (context is AppCompatActivity) {
            context.startIntentForUrl(url)
        } else {
            // NEW_TASK is required because a context that is not an activity has no task to start
            // the activity in.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    @JvmStatic
    fun startCall(activity: AppCompatActivity, phoneNumber: String) = activity.startIntentForCalling(phoneNumber)

    @JvmStatic
    fun startSmsIntent(activity: AppCompatActivity, phoneNumber: String, message: String) =
        activity.startIntentForSms(phoneNumber, message)

    @JvmStatic
    fun startSupport(activity: AppCompatActivity) = activity.startIntentForSupport()

    /**
     * Opens a WhatsApp chat with [phoneNumber] holding [message], in WhatsApp Business when
     * [isBiz] and it is installed, else in WhatsApp; with neither, the usual WhatsApp flow runs.
     */
    @JvmStatic
    fun shareWhatsappText(activity: AppCompatActivity, phoneNumber: String, message: String, callback: (() -> Unit)?, isBiz: Boolean) {
        // For example, "+1 555 0100" becomes wa.me/15550100; the message is form-encoded, so its
        // spaces become '+'.
        val uri = Uri.parse("https://wa.me/${phoneNumber.replace("+", "").replace(" ", "")}?text=${URLEncoder.encode(message, "utf-8")}")
        // The order sets the preference: the first package with an activity that resolves the link
        // is used.
        val packages = if (isBiz) listOf("com.whatsapp.w4b", "com.whatsapp") else listOf("com.whatsapp", "com.whatsapp.w4b")
        val intent = packages.map { Intent(Intent.ACTION_VIEW, uri).setPackage(it) }
            .firstOrNull { it.resolveActivity(activity.packageManager) != null }
        // The callback runs before either start, on both paths.
        callback?.invoke()
        if (intent != null) {
            activity.startActivity(intent)
        } else {
            // When neither package resolves, falls back to the extension with requestConfirm
            // turned off.
            activity.startIntentForWhatsappMessage(phoneNumber, message, requestConfirm = false)
        }
    }
}
