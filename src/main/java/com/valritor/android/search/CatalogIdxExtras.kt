/*
 * Copies the catalog index from the map into the intent as an integer. A missing key gives a null
 * extra.
 */
package com.valritor.android.search

import android.content.Intent

class CatalogIdxExtras(private val map: HashMap<String, String>): (Intent) -> Unit {
    fun putCatalogIdxExtra(intent: Intent) {
        intent.putExtra(
            "catalogIdx",
            map["catalogIdx"]?.toInt()
        )
    }

    override fun invoke(intent: Intent) = putCatalogIdxExtra(intent)
}
