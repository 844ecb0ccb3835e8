/*
 * Holds a customer's auth id and their delivery addresses keyed by string.
 */
package com.valritor.android.customer

import androidx.annotation.Keep

@Keep
data class Customer(
    val authId: String? = null,
    val addresses: Map<String, DeliveryAddress> = HashMap()
)
