/*
 * Always copies id, possibly as null, and copies orderId only when that key exists in the
 * parameters.
 */
package com.valritor.android.search

import android.content.Intent

internal class OrderIdExtras(private val params: HashMap<String, String>) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("id", params["id"])
        if (params.containsKey("orderId"))
            it.putExtra("orderId", params["orderId"])
    }
}
