/*
 * Copies status, position and id from the map into the intent. Only position is converted to an
 * integer, and any missing key writes a null extra.
 */
package com.valritor.android.search

import android.content.Intent

class StatusPositionIdExtras(private val map: HashMap<String, String>): (Intent) -> Unit {
    fun putStatusPositionIdExtras(intent: Intent) {
        intent.putExtra("status", map["status"])

        intent.putExtra("position", map["position"]?.toInt())

        intent.putExtra("id", map["id"])
    }

    override fun invoke(intent: Intent) = putStatusPositionIdExtras(intent)
}
