/*
 * A Runnable posted to the main looper by TokenHandler hands one token to notificationListener,
 * logging any exception it throws.
 */
package com.moengage.firebase.internal

import com.moengage.core.Logger
import com.moengage.firebase.MoEFireBaseHelper

internal class TokenNotifierTask(private val token: String?) : Runnable {
    override fun run() {
        try {
            MoEFireBaseHelper.getInstance().notificationListener?.onTokenAvailable(token)
        } catch (e: Exception) {
            Logger.error("FCM_4.1.03_TokenHandler notifyListeners: Exception: ", e)
        }
    }
}
