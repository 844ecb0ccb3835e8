/*
 * Copies the order id and mode strings from the map into the intent under the same keys. If either
 * key is missing, a null extra is written and nothing fails.
 */
package com.valritor.android.search

import android.content.Intent

class OrderIdModeExtras(private val map: HashMap<String, String>): (Intent) -> Unit {
    fun putOrderIdModeExtras(intent: Intent) {
        intent.putExtra(
            "orderId",
            map["orderId"]
        )

        intent.putExtra(
            "mode",
            map["mode"]
        )
    }

    override fun invoke(intent: Intent) = putOrderIdModeExtras(intent)
}
