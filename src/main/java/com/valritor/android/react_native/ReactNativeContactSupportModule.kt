/*
 * Lets JavaScript open support channels: general support, WhatsApp and live chat. Each method
 * returns silently when there is no current activity or it is not an AppCompatActivity, and
 * otherwise passes it to AppActions.
 */
package com.valritor.android.react_native

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.AppActions
import com.valritor.android.common.AppPaths
import com.valritor.android.common.AppState
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ReactNativeContactSupportModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript looks the module up under this string.
     */
    override fun getName(): String = "ReactNativeContactSupportModule"

    @ReactMethod
    fun contactSupport() {
        AppActions.startSupport(currentActivity as? AppCompatActivity ?: return)
    }

    @ReactMethod
    fun contactWhatsAppSupport() {
        // The store id is read from the shared AppState instance on each call. The message is
        // built before the activity check, so it is built even when the call then returns early.
        val message = "Hello Vendora, I am customer id ${AppState.instance.storeId}. I need your help to grow my business."
        AppActions.startWhatsAppSupport(
            currentActivity as? AppCompatActivity ?: return,
            AppPaths.supportPhone,
            message
        )
    }

    @ReactMethod
    fun openLiveChat(tag: String, message: String) {
        // The tag and message from JavaScript are passed on unchanged.
        AppActions.sendLiveChatMessage(currentActivity as? AppCompatActivity ?: return, tag, message)
    }
}
