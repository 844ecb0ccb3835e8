/*
 * Fills an intent for a bulk edit of one catalog: the catalog index from the map and the edit type
 * in its string form.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.bulk_edit.BulkEditType

class CatalogEditExtras(private val map: HashMap<String, String>): (Intent) -> Unit {
    fun putCatalogEditExtras(intent: Intent) {
        // If "catalogIdx" is missing, a null extra is written. If the value is not a number, toInt
        // throws NumberFormatException.
        intent.putExtra(
            "catalogIdx",
            map["catalogIdx"]?.toInt()
        )
        intent.putExtra(
            "type",
            BulkEditType.EDIT.toString()
        )
    }

    override fun invoke(intent: Intent) = putCatalogEditExtras(intent)
}
