/*
 * Holds only a non-null id string from a Razorpay order.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep
data class RazorpayOrderResponse(
    val id: String
)
