package com.valritor.android.search

import android.content.Intent

class RequiredOrderIdExtras(private val map: HashMap<String, String>): (Intent) -> Unit {
    fun putRequiredOrderIdExtra(intent: Intent) {
        // Throws if the map holds no order id
        intent.putExtra(
            "orderId",
            map["orderId"] as String
        )
    }

    override fun invoke(intent: Intent) = putRequiredOrderIdExtra(intent)
}
