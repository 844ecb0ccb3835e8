/*
 * Sets the ORDER_REPORT page plus flags asking for the file to be opened and shared as a PDF under
 * the name order-receipt.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.webviews.WebViewPage

internal object OrderReceiptExtras : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("mode", WebViewPage.ORDER_REPORT)
        intent.putExtra("openFile", true)
        intent.putExtra("name", "order-receipt")
        intent.putExtra("shareAsPdf", true)
    }
}
