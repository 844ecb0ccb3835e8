package com.valritor.android.subscriptions

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Prepares the payment WebView: the checkout pages run JavaScript, and every page they lead to
 * (up to the "success" page the activity watches for) opens inside this WebView, not a browser.
 */
@SuppressLint("SetJavaScriptEnabled")
internal fun setupWebViewClient(webView: WebView) {
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    webView.webViewClient = WebViewClient()
}
