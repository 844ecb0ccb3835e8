/*
 * Reads the order id from the upper-case "ORDER_ID" map key and writes it under "orderId". A
 * missing key gives a null extra.
 */
package com.valritor.android.search

import android.content.Intent

class UpperOrderIdExtras(private val map: HashMap<String, String>) : (Intent) -> Unit {
    fun putUpperOrderIdExtra(intent: Intent) {
        intent.putExtra(
            "orderId",
            map["ORDER_ID"]
        )
    }

    override fun invoke(intent: Intent) = putUpperOrderIdExtra(intent)
}
