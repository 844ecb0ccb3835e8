/*
 * Shows a web page passed in through the "homePageUrl" extra inside a WebView, with a black status
 * bar and a loading dialog that closes when the first page finishes. Links ending in ".pdf" are
 * downloaded on the IO dispatcher into a fixed file under the app's storage trash folder and then
 * shared as "Order Receipt". Pages may open popup windows, which get their own WebView with their
 * own link rules. The back key walks the WebView history before leaving the activity, and the
 * header icon and text both close it.
 */
package com.valritor.android.valritor_platform

import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.MediaStorage.FilePathResolver
import com.valritor.android.common.AppStorage
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.common.Analytics
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.webview.NewWebActivity
import com.valritor.android.webview.WebActivityViewModel
import com.valritor.android.webview.WebExtra
import com.valritor.android.webview.WebMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

class PlatformWebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private val viewModel: WebActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_platform_web_view)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        // Without the "homePageUrl" extra, setup stops here: the layout is shown but no dialog
        // appears, no WebView is configured and nothing is loaded.
        val url = intent.getStringExtra("homePageUrl") ?: return
        val progressDialog = DialogUtils.showDialog(this, "Loading the app")
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        // Multiple-window support is needed so that window.open and target links reach
        // onCreateWindow below instead of loading in place.
        webView.settings.setSupportMultipleWindows(true)
        // when (true) takes the first branch whose condition holds. A URL containing
        // "shiprocket.in" goes to ExtrasHelper.openUrl and the activity finishes, while any other
        // URL loads here.
        when (true) {
            url.contains("shiprocket.in") -> {
                progressDialog.dismiss()
                ExtrasHelper.openUrl(this, url)
                finish()
            }
            else -> {
                webView.loadUrl(url)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                DialogUtils.dismissDialog(progressDialog)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request gives the string "null", which never ends in ".pdf" and so goes
                // to the default handling.
                val pdfUrl = request?.url.toString()
                when (pdfUrl.endsWith(".pdf")) {
                    true -> {
                        // Every PDF from the main page is written to the same file, so a second
                        // download replaces the first.
                        val outputFile = File(AppStorage.basePath + "/trash/invoice-shiprocket.pdf")
                        outputFile.createNewFile()
                        // The download runs on Dispatchers.IO and the share call runs after it on
                        // the viewModelScope dispatcher. The job belongs to the ViewModel, not to
                        // this anonymous client.
                        viewModel.viewModelScope.launch {
                            withContext(Dispatchers.IO) {
                                FilePathResolver.downloadFile(outputFile.absolutePath, pdfUrl, false)
                            }
                            ExtrasHelper.shareFile(this@PlatformWebViewActivity, "Order Receipt", outputFile)
                        }
                        // Returning false lets the main WebView go on to load the PDF URL itself,
                        // in addition to the download.
                        return false
                    }
                    else -> return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
                // Only the message text is logged. The line number and source id are dropped.
                Timber.tag(Analytics.tag()).d("message $message")
            }

            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                val newWebView = WebView(this@PlatformWebViewActivity)
                newWebView.settings.javaScriptEnabled = true
                newWebView.settings.setSupportZoom(true)
                newWebView.settings.builtInZoomControls = true
                newWebView.settings.setSupportMultipleWindows(true)
                view!!.addView(newWebView)
                (resultMsg!!.obj as WebView.WebViewTransport).webView = newWebView
                resultMsg.sendToTarget()
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        // Branch order decides overlaps: for example, ".../shiprocket/label.pdf"
                        // takes the PDF branch, not the pickrr/shiprocket branch. Any URL matching
                        // neither branch gets true, so the popup does not load it.
                        when {
                            url.endsWith(".pdf") -> {
                                val outputFile = File(AppStorage.basePath + "/trash/invoice.pdf")
                                outputFile.createNewFile()
                                viewModel.viewModelScope.launch {
                                    withContext(Dispatchers.IO) {
                                        FilePathResolver.downloadFile(outputFile.absolutePath, url, false)
                                    }
                                    ExtrasHelper.shareFile(this@PlatformWebViewActivity, "Order Receipt", outputFile)
                                }
                                (newWebView.parent as? ViewGroup)?.removeView(newWebView)
                                return false
                            }
                            // These URLs open NewWebActivity in PDF_DOWNLOAD_REQUEST mode with the
                            // URL. The popup then steps back in its own history and is hidden.
                            url.contains("pickrr") || url.contains("shiprocket") -> {
                                ActivityNavigator.startActivity(this@PlatformWebViewActivity, NewWebActivity::class.java, false) { intent ->
                                    intent.putExtra(WebExtra.MODE.toString(), WebMode.PDF_DOWNLOAD_REQUEST)
                                    intent.putExtra(WebExtra.URL.toString(), url)
                                }
                                newWebView.goBack()
                                ViewUtils.hideView(newWebView)

                                return false
                            }
                            else -> return true
                        }
                    }
                }
                // Returning true tells the WebView that a new window was created and delivered
                // through resultMsg.
                return true
            }
        }
        val webIcon = findViewById<ImageView>(R.id.imageView)
        val textView = findViewById<TextView>(R.id.textView)

        // The icon and the text both end the activity directly and do not go through the WebView's
        // back history.
        webIcon.setOnClickListener { finish() }
        textView.setOnClickListener { finish() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back steps through web history while there is any. Only then does the key fall
                // through to the default handling.
                if (::webView.isInitialized && webView.canGoBack()) {
                    webView.goBack()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
