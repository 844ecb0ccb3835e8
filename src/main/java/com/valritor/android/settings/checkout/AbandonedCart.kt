/*
 * Holds a cart's order items; the empty default allows construction with no arguments.
 */
package com.valritor.android.settings.checkout

import androidx.annotation.Keep
import com.valritor.android.models.Order

@Keep
data class AbandonedCart(
    val cart: List<Order.OrderItem> = listOf()
)
