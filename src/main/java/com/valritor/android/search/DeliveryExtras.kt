/*
 * Writes web view extras onto an intent: a mode, plus the order id when there is one, with both
 * keys taken from WebExtra constants.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.webview.WebMode as ValritorWebViewMode
import com.valritor.android.webview.WebExtra as WebViewExtraKey

/** Delivery for a given order when an `orderId` is present, otherwise delivery sign-up. */
internal class DeliveryExtras(private val params: HashMap<String, String>) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val orderId: CharSequence? = params["orderId"]
        // A missing key and an empty string both count as absent, so a map of {orderId=""} leads
        // to the sign-up mode and puts no ORDER_ID extra.
        if (orderId.isNullOrEmpty()) {
            intent.putExtra(WebViewExtraKey.MODE.toString(), ValritorWebViewMode.DELIVERY_SIGNUP)
        } else {
            intent.putExtra(WebViewExtraKey.MODE.toString(), ValritorWebViewMode.DELIVERY)
            intent.putExtra(WebViewExtraKey.ORDER_ID.toString(), params["orderId"])
        }
    }
}
