/*
 * Ends a web screen's loading state: when a page finishes, the loading dialog is dismissed and, if
 * the screen shares as PDF, the share card is shown. HTTP errors are only logged with the
 * requested URL before default handling runs.
 */
package com.valritor.android.webviews

import android.app.Dialog
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.cardview.widget.CardView
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import timber.log.Timber

class PageLoadClient(private val dialog: Dialog, private val shareAsPdf: Boolean, private val shareCard: CardView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        DialogUtils.dismiss(dialog)
        if (shareAsPdf) {
            ViewUtils.show(shareCard)
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        Timber.d("WebView load Fail Url = ${request?.url}")
        super.onReceivedHttpError(view, request, errorResponse)
    }
}
