/*
 * Prepares an intent to open the feed in catalog mode. It puts the current store id and the
 * catalog id from the map together in one data map.
 */
package com.valritor.android.search

import com.valritor.android.common.firebase.Authenticator
import android.content.Intent
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.customer.feed.FeedMode

class CatalogFeedExtras(private val map: HashMap<String, String>): (Intent) -> Unit {
    /**
     * If "catalogId" is missing, CATALOG_ID keeps a null value and the entry is not dropped. Text
     * that is not a number makes toInt throw NumberFormatException.
     */
    fun putCatalogFeedExtras(intent: Intent) {
        // Keys are the enum values themselves, not their names
        val data = hashMapOf(
            ActivityLauncher.IdExtraKey.STORE_ID to Authenticator.currentStoreId(),
            ActivityLauncher.IdExtraKey.CATALOG_ID to map["catalogId"]?.toInt()
        )

        intent.putExtra(
            "mode",
            FeedMode.CATALOG
        )
        // The whole HashMap is sent as one Serializable extra, keyed by the string form of the
        // DATA key.
        intent.putExtra(
            ActivityLauncher.DataExtraKey.DATA.toString(),
            data
        )
    }

    override fun invoke(intent: Intent) = putCatalogFeedExtras(intent)
}
