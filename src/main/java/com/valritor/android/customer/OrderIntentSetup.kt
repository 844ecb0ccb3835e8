/*
 * Puts customer id, ORDER mode and customer name extras on a caller's Intent, with the keys
 * EnquiryIntentSetup uses.
 */
package com.valritor.android.customer

import android.content.Intent
import com.valritor.android.merchant.MerchantFeedType
import com.valritor.android.merchant.customer_addition.CustomerV2

class OrderIntentSetup(private val customer: CustomerV2) {
    fun applyOrderExtras(intent: Intent) {
        // Sends userId unless it is the same object as id.
        if(customer.id === customer.userId)
            intent.putExtra("customerId", customer.id)
        else
            intent.putExtra("customerId", customer.userId)
        intent.putExtra("mode", MerchantFeedType.ORDER)
        intent.putExtra("customerName", customer.name)
    }
}
