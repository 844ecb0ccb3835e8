/*
 * Firebase Realtime Database record for a payment link: the stored keys pLI and o map to readable
 * properties, orders maps to paidBy, and @Keep protects the class from shrinking.
 */
package com.valritor.android

import androidx.annotation.Keep
import com.valritor.android.models.Order
import com.google.firebase.database.PropertyName

@Keep
data class PaymentLink(
    @get:PropertyName("pLI") @set:PropertyName("pLI")
    var paymentLinkId: String? = null,
    @get:PropertyName("o") @set:PropertyName("o")
    var order: Order? = null,
    @get:PropertyName("orders") @set:PropertyName("orders")
    var paidBy: MutableMap<String, String> = HashMap(),
    var oneTime: Boolean = false,
    var isDeleted: Boolean = false
)
