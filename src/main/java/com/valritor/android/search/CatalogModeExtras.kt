/*
 * Marks an intent with the CATALOG merchant feed type under the "mode" extra key.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.merchant.MerchantFeedType

internal object CatalogModeExtras : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("mode", MerchantFeedType.CATALOG)
    }
}
