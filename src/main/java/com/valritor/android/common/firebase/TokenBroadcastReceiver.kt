/*
 * Handles the Dismiss action on order notifications by cancelling the notification and its route
 * summary, whose ids arrive as intent extras, and by stopping the long notification.
 */
package com.valritor.android.common.firebase

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class TokenBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (intent != null) {
                manager.cancel(intent.getIntExtra("notificationId", -1))
                manager.cancel(intent.getIntExtra("summaryId", -1))
                helper.stop()
            }
        }
    }

    /**
     * Created on first use, only when an intent arrives.
     */
    val helper by lazy{ FirebaseSettings.getInstance() }
}
