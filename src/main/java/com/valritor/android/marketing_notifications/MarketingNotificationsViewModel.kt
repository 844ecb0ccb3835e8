package com.valritor.android.marketing_notifications

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.Query
import com.valritor.android.chat.FirestoreProvider

/**
 * Loads the marketing notifications, newest first, and counts those created since the merchant
 * last opened the list (the home toolbar's badge).
 */
class MarketingNotificationsViewModel : ViewModel() {
    val notifications = MutableLiveData<List<MarketingNotification>>()
    val newItemsCount = MutableLiveData<Int>()

    fun fetchNotifications(context: Context) {
        FirestoreProvider.getFirestore().collection(COLLECTION)
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .get()
            .addOnSuccessListener { snapshot ->
                val list = snapshot.documents.mapNotNull { it.toObject(MarketingNotification::class.java) }
                newItemsCount.value = list.count { createdMillis(it) > lastSeen(context) }
                notifications.value = list
            }
    }

    /** Number of notifications the list shows as new; opening the list then marks all as seen. */
    fun markSeen(context: Context): Int {
        val count = newItemsCount.value ?: 0
        prefs(context).edit().putLong(KEY_LAST_SEEN, System.currentTimeMillis()).apply()
        newItemsCount.value = 0
        return count
    }

    private fun createdMillis(notification: MarketingNotification) = notification.createdAt?.toDate()?.time ?: 0L

    private fun lastSeen(context: Context) = prefs(context).getLong(KEY_LAST_SEEN, 0L)

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        private const val COLLECTION = "marketingNotifications"
        private const val PREFS = "marketing_notifications"
        private const val KEY_LAST_SEEN = "last_seen"
    }
}
