/*
 * A lazily built singleton holds the two listeners that FcmController and TokenNotifierTask read.
 * It also forwards raw push payloads to PushManagerHelper. The listener setters are private to
 * this class, so callers elsewhere can read the listeners but cannot assign them. When a listener
 * is null, the callers skip it through safe calls.
 */
package com.moengage.firebase

import android.content.Context
import com.moengage.core.Logger
import com.moengage.firebase.listener.FcmEventListener
import com.moengage.firebase.listener.PushMessageListener
import com.moengage.pushbase.PushManagerHelper

/*
 * Helper class for Firebase Cloud Messaging related operations
 * */

class MoEFireBaseHelper private constructor() {

    private val tag = "FCM_4.1.03_MoEFireBaseHelper"

    /**
     * FcmController.onMessageReceived calls this on the caller's thread.
     */
    var messageListener: PushMessageListener? = null
        private set

    /**
     * Called on the main thread, both for incoming messages and, through TokenNotifierTask, for
     * new tokens.
     */
    var notificationListener: FcmEventListener? = null
        private set

    // passes the push payload on to the push module

    fun passPushPayload(context: Context, payload: Map<String, String>) {
        try {
            // Any exception from the push module is logged, not thrown, so callers of
            // passPushPayload never see it.
            PushManagerHelper.getInstance().handlePushPayload(context, payload)
        } catch (e: Exception) {
            Logger.error("${tag} passPushPayload() : Exception: ", e)
        }
    }

    companion object MoEFireBaseHelperCompanion {

        private var instance: MoEFireBaseHelper? = null

        fun getInstance(): MoEFireBaseHelper {
            if (instance == null) {
                synchronized(MoEFireBaseHelper::class.java) {
                    // The repeated check under the class lock keeps a racing second thread from
                    // replacing the first instance.
                    if (instance == null) {
                        setInstance(MoEFireBaseHelper())
                    }
                }
            }
            return instance as MoEFireBaseHelper
        }

        private fun setInstance(helper: MoEFireBaseHelper?) {
            instance = helper
        }
    }

}
