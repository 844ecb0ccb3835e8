/*
 * Marks an intent with the REFERRAL merchant feed type under the "mode" extra key.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.merchant.MerchantFeedType

internal object ReferralModeExtras : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("mode", MerchantFeedType.REFERRAL)
    }
}
