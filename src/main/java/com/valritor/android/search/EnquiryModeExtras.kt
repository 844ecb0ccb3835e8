/*
 * Sets the intent's "mode" extra to the enquiry merchant feed type. It holds no state, so one
 * shared instance serves every caller.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.merchant.MerchantFeedType

object EnquiryModeExtras: (Intent) -> Unit {
    fun putEnquiryModeExtra(intent: Intent) {
        intent.putExtra(
            "mode",
            MerchantFeedType.ENQUIRY
        )
    }

    override fun invoke(intent: Intent) = putEnquiryModeExtra(intent)
}
