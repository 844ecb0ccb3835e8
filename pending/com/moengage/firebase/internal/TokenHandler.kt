/*
 * Turns a raw push token into stored state and notifications. processToken ignores null or blank
 * input, strips the "|ID|" form and notifies listeners. PushManager is told directly, and the
 * FcmEventListener is told through a TokenNotifierTask posted to the main thread. It then compares
 * the token with the repository copy, and only on a change it saves the token, registers the
 * device and tracks TOKEN_EVENT plus a registration attribute. All of this runs under one lock, so
 * concurrent calls read, compare and save one after another.
 */
package com.moengage.firebase.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.Logger
import com.moengage.core.MoEDispatcher
import com.moengage.core.MoEProperties
import com.moengage.core.TimeUtils
import com.moengage.push.PushManager
import org.json.JSONObject

object TokenHandler {

    private val lock = Any()

    private fun notifyListeners(s: String?) {
        PushManager.getInstance().onTokenReceived(s)
        Handler(Looper.getMainLooper()).post(TokenNotifierTask(s))
    }

    // tokens carrying the "|ID|" marker lose their first 7 characters
    private fun stripIdPrefix(s: String): String {
        return if (!TimeUtils.isEmptyString(s) && s.contains("|ID|")) s.substring(7) else s
    }

    private fun isTokenChanged(s: String, s1: String?): Boolean {
        // An empty new token never counts as changed. For example, old "abc" and new "abc" gives
        // false, while old null or empty and new "abc" gives true.
        return !TimeUtils.isEmptyString(s) && (TimeUtils.isEmptyString(s1) || s != s1)
    }

    fun processToken(context: Context, s: String?, pushRegisteredBy: String) {
        // Null or blank input returns before the lock is taken, so no listener is notified.
        if (s == null || s.trim().isEmpty()) {
            return
        }
        Logger.verbose("FCM_4.1.03_TokenHandler processToken() : Will try to process push token. Token: $s registered by: $pushRegisteredBy")
        try {
            synchronized(lock) {
                val token = stripIdPrefix(s)
                // Listeners get the token without the marker on every call, even when the
                // stored token is unchanged.
                notifyListeners(token)
                val repo = FirebaseRepositoryProvider.getRepository(context)
                // The stored token is read before any save, so the comparison is always against
                // the previous value.
                val oldToken = repo.getPushToken()
                val isTokenUpdated = isTokenChanged(token, oldToken)

                if (isTokenUpdated) {
                    // Saving comes before registerDevice, so device registration runs after the
                    // new token has been stored.
                    repo.savePushToken(token)
                    MoEDispatcher.getInstance(context).deviceAddHelper.registerDevice(context)
                    trackTokenEvent(pushRegisteredBy, context)
                }
                Logger.verbose("FCM_4.1.03_TokenHandler processToken() oldId: = $oldToken token = $token --updating[true/false]: $isTokenUpdated")
            }
        } catch (e: Exception) {
            Logger.error("FCM_4.1.03_TokenHandler processToken() : Exception ", e)
        }

    }

    private fun trackRegistrationAttribute(context: Context, s: String?) {
        try {
            val jsonObject = JSONObject()
            // The value put under "moe_p_reg" is the registered-by string passed down from
            // trackTokenEvent.
            jsonObject.put("moe_p_reg", s)
            MoEDispatcher.getInstance(context).trackAttribute(jsonObject)
        } catch (e: Exception) {
            Logger.error("FCM_4.1.03_TokenHandler trackDeviceAttributeForRegistration() : ", e)
        }
    }

    private fun trackTokenEvent(s: String, context: Context) {
        val properties = MoEProperties()
        properties.addAttribute("registered_by", s)
        // The event is marked non-interactive before it is tracked.
        properties.setNonInteractive()
        MoEHelper.getInstance(context).trackEvent("TOKEN_EVENT", properties)
        trackRegistrationAttribute(context, s)
    }
}
