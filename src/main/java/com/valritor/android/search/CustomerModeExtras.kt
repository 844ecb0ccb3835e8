/*
 * Sets the intent's "mode" extra to the customer merchant feed type. As a singleton, it works
 * wherever an intent function is expected.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.merchant.MerchantFeedType

object CustomerModeExtras: (Intent) -> Unit {
    fun putCustomerModeExtra(intent: Intent) {
        intent.putExtra(
            "mode",
            MerchantFeedType.CUSTOMER
        )
    }

    override fun invoke(intent: Intent) = putCustomerModeExtra(intent)
}
