/*
 * Saves the order's current status and then offers to notify the customer over WhatsApp. The save
 * runs on the IO dispatcher. The dialog is shown only after the save returns, so an exception from
 * updateStatus propagates and no prompt appears. If the user accepts, a message composed from the
 * store's meta is shared to the order's phone number.
 */
package com.valritor.android.viewmodel

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.intents.shareWhatsappText
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.Store
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderViewModel.updateOrderStatus(
    activity: AppCompatActivity,
    bizState: Store,
) {
    // Runs the blocking repository call off the calling thread, then resumes on the caller's
    // context to show UI.
    withContext(Dispatchers.IO) {
        orderRepo.updateStatus(order.id, order.status)
    }
    showMessageWithCallback(activity, "Status updated, update customer as well?") {
        activity.shareWhatsappText(
            phoneNumber = order.phoneNumber,
            message = composeOrderMessage(bizState.meta)
        )
    }
}
