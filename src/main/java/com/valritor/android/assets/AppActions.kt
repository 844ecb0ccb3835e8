/*
 * Static forms of the support intents for Java callers: each method calls the matching
 * startIntentFor* extension on the activity it is given and returns its result.
 */
package com.valritor.android.assets

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.intents.startIntentForLiveChat
import com.valritor.android.assets.intents.startIntentForSupport
import com.valritor.android.assets.intents.startIntentForWhatsappMessage

/** The support actions of ShareIntents.kt for the React Native bridge. */
object AppActions {
    @JvmStatic
    fun startSupport(activity: AppCompatActivity) = activity.startIntentForSupport()

    /**
     * Leaves requestConfirm at its default, unlike IntentHelper.shareWhatsappText.
     */
    @JvmStatic
    fun startWhatsAppSupport(activity: AppCompatActivity, phone: String, message: String) =
        activity.startIntentForWhatsappMessage(phone, message)

    @JvmStatic
    fun sendLiveChatMessage(activity: AppCompatActivity, tag: String, message: String) =
        activity.startIntentForLiveChat(tag, message)
}
