/*
 * Sends every download the WebView starts through UrlRewriter's rewriter and loads the rewritten
 * address back into the same WebView.
 */
package com.valritor.android.webviews

import android.webkit.DownloadListener
import android.webkit.WebView
import unnamed.UrlRewriter

class FileDownloadListener(private val webView: WebView): DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        webView.loadUrl(UrlRewriter.rewriter.rewrite(url))
    }
}
