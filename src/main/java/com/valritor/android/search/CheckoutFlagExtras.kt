/*
 * Sets the boolean isCheckout extra to true on any intent passed in.
 */
package com.valritor.android.search

import android.content.Intent

internal object CheckoutFlagExtras : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("isCheckout", true)
    }
}
