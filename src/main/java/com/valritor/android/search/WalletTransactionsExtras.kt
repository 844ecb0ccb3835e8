/*
 * Selects the WALLET_TRANSACTIONS web view page by setting the intent's "mode" extra.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.webviews.WebViewPage

internal object WalletTransactionsExtras : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("mode", WebViewPage.WALLET_TRANSACTIONS)
    }
}
