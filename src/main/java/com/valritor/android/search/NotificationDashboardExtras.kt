/*
 * Sets the intent's "mode" extra to the notification dashboard merchant feed type. It is a
 * stateless singleton whose invoke just calls the named method.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.merchant.MerchantFeedType

object NotificationDashboardExtras: (Intent) -> Unit {
    fun putNotificationDashboardExtra(intent: Intent) {
        intent.putExtra(
            "mode",
            MerchantFeedType.NOTIFICATION_DASHBOARD
        )
    }

    override fun invoke(intent: Intent) = putNotificationDashboardExtra(intent)
}
