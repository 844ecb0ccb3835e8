package com.valritor.android.assets

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.intents.startIntentForLiveChat
import com.valritor.android.assets.intents.startIntentForSupport
import com.valritor.android.assets.intents.startIntentForWhatsappMessage
import com.valritor.android.common.AppPaths

/** The support actions offered to the React Native shell: support chat, WhatsApp support, live chat. */
object AppActions {
    @JvmStatic
    fun startSupport(activity: AppCompatActivity) = activity.startIntentForSupport()

    /** Sends [message] to the support number on WhatsApp; [cacheDirectory] is the app's cache folder. */
    @JvmStatic
    fun startWhatsAppSupport(activity: AppCompatActivity, cacheDirectory: String, message: String) =
        activity.startIntentForWhatsappMessage(AppPaths.INSTANCE.phoneNumber, message)

    @JvmStatic
    fun sendLiveChatMessage(activity: AppCompatActivity, tag: String, message: String) =
        activity.startIntentForLiveChat(tag, message)
}
