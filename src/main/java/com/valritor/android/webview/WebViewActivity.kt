/*
 * Loads the URL given in the intent into a JavaScript-enabled WebView and shows a progress dialog
 * until the page finishes. After loading, PageLoadClient reveals the action button, and only when
 * shareAsPdf is set. A tap passes the WebView and intent flags to WebActivityViewModel, which
 * either exports the page as a PDF or shows the intent's message.
 */
package com.valritor.android.webview

import android.app.ProgressDialog
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.valritor.android.R
import com.valritor.android.common.ui.hide

class WebViewActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.share_pdf_view)
        // This dialog is handed to PageLoadClient, which dismisses it once the page has loaded.
        var dialog = ProgressDialog.show(this, "", this.getString(R.string.please_wait))
        val myWebView = findViewById<WebView>(R.id.webview)
        val shareButton = findViewById<Button>(R.id.shareButton)
        // Missing extras fall back to an empty name and URL, no file opening, and PDF sharing on.
        val pdfName = this.intent.getStringExtra("name") ?: ""
        val url = this.intent.getStringExtra("url") ?: ""
        val openFile =  this.intent.getBooleanExtra("openFile", false)
        val shareAsPdf = this.intent.getBooleanExtra("shareAsPdf", true)
        // The button starts hidden, and PageLoadClient shows it only for PDF sharing.
        shareButton.hide()
        myWebView.webViewClient = PageLoadClient(dialog, shareAsPdf, shareButton)
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.domStorageEnabled = true
        myWebView.settings.useWideViewPort = true

        myWebView.loadUrl(url)
        if(openFile) {
            // openFile only changes the label here; it also goes to handleDownload as the keepFile
            // argument.
            shareButton.text = "Open"
        }
        // Scoped to this activity, so the same instance, with its isPrinting flag, is kept across
        // configuration changes.
        val webActivityViewModel = ViewModelProviders.of(this).get(WebActivityViewModel::class.java)
        shareButton.setOnClickListener {
            webActivityViewModel.handleDownload(this, myWebView, shareAsPdf, pdfName, openFile)
        }
    }
}
