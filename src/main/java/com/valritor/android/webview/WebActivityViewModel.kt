/*
 * Backs the web screens. It builds or loads URLs that need a logged-in store, prints the loaded
 * page into an A4 PDF under the app's trash folder and shares it, and sends share-button taps to
 * either PDF export or a plain message. Store id and token come from AuthHelper, with one login
 * attempt through the customer API when they are missing. Coroutines run in viewModelScope, so
 * they are cancelled when the view model is cleared.
 */
package com.valritor.android.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.provider.Settings
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.common.CatalogFileDownloader
import com.valritor.android.common.AppStorage
import com.valritor.android.common.ui.showDialog
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.common.firebase.ConfigStore
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.user.UserInfoProvider
import com.valritor.android.webviews.DashboardPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.print.PdfWriter
import java.io.File
import java.util.Locale

class WebActivityViewModel: ViewModel() {

    /**
     * Blocks a second export while one is running; the finally block resets it even when an export
     * throws or returns early.
     */
    private var isPrinting = false
    private val tokenProvider by lazy { MetaRepository.getInstance() }
    /**
     * Created on first use, which happens in launchWebView.
     */
    val firebaseConfig: ConfigStore by lazy { ConfigStore.getInstance() }

    /**
     * Exceptions are not caught here, so they reach handleDownload, which shows the
     * write-permission dialog.
     */
    fun saveReceiptAsPdf(view: AppCompatActivity, webView: WebView, pdfName: String, keepFile: Boolean) {
        if(isPrinting) return
        isPrinting = true
        try {
            val jobName = view.getString(R.string.app_name) + " Document"
            // Fixed A4 page at 600×600 dpi with no margins.
            val printAttributes = PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build()
            // The directories must exist before createNewFile, or it fails.
            CatalogFileDownloader.ensureDirectories()
            val trashDir = File(AppStorage.rootPath+"/trash")
            val file = File(AppStorage.rootPath+"/trash/"+ pdfName +".pdf")
            // pdfName comes from the intent. A name such as "../x" resolves outside the trash
            // folder and is rejected here; the early return still runs the finally block.
            if (!isInsideDirectory(trashDir, file)) {
                view.showDialog("Something went wrong. Please try again. If the problem continues contact support")
                return
            }
            // If a file with the same name already exists, it is reused, emptied and opened for read-write.
            file.createNewFile()
            val pdfPrint = PdfWriter(printAttributes)
            val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_TRUNCATE)
            fileDescriptor ?: run {
                view.showDialog("Something went wrong. Please try again. If the problem continues contact support")
            }
            val printAdapter = webView.createPrintDocumentAdapter(jobName)
            pdfPrint.writeTo(printAdapter, fileDescriptor)
            Toast.makeText(view, "In case of any errors, try loading the full receipt once before exporting", Toast.LENGTH_LONG).show()
            ExtrasHelper.shareFile(view, "Order Receipt", file)
        } finally {
            isPrinting = false
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments first. Adding a separator stops sibling
     * folders from matching by prefix: with base /r/trash, the path /r/trash2/a.pdf does not start
     * with "/r/trash/". trimEnd avoids a doubled separator when the base already ends with one.
     */
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val basePath = directory.canonicalPath
        val filePath = file.canonicalPath
        return filePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * true returns the access token, and false returns the store id.
     */
    fun getAuthToken(useAccessToken: Boolean): String? {
        return if(useAccessToken)  AuthHelper.instance.getAccessToken()
        else AuthHelper.instance.storeId
    }

    /**
     * forceRefresh both picks which value to read and is passed on to ensureLoggedIn. There is one
     * login retry. If the value is still null, a dialog is posted on the main thread and null is
     * returned.
     */
    suspend fun fetchToken(activity: Activity, forceRefresh: Boolean = false): String? {
        var token = getAuthToken(forceRefresh)
        if( token == null) {
            val customerApi = RepositoryProvider.getCustomerApi()
            customerApi.ensureLoggedIn(forceRefresh)
            token = getAuthToken(forceRefresh)
        }
        if(token == null) viewModelScope.launch(Dispatchers.Main) {
            activity.showDialog("Slow internet. Please try again later")
        }
        return token
    }

    /**
     * Clears the cache, makes sure a store id exists (logging in once if needed), then loads the
     * URL built from the activity's intent. With no store id, it shows a dialog and loads nothing.
     */
    fun fetchTokenAndLaunch(view: AppCompatActivity, webView: WebView) {
        viewModelScope.launch {
            webView.clearCache(true)
            if (AuthHelper.instance.storeId == null) {
                val customerApi = RepositoryProvider.getCustomerApi()
                customerApi.ensureLoggedIn()
                if (AuthHelper.instance.storeId == null) {
                    view.showDialog("Slow internet. Please try again later")
                    return@launch;
                }
            }
            val url  = buildUrl(view.intent)
            webView.loadUrl(url)
        }
    }

    /**
     * The MODE extra must be present, because the cast is to a non-null WebMode. With slug "shop",
     * store id "42", DELIVERY mode and order "7", the result is .../shop/42/delivery/order/7. Any
     * mode not listed gives an empty string.
     */
    fun buildUrl(intent: Intent): String {
        val mode = intent.getSerializableExtra(WebExtra.MODE.toString()) as WebMode
        val authHelper = AuthHelper.instance
        val slug = authHelper.storeSlug
        val storeId = authHelper.storeId
        return if(mode == WebMode.DELIVERY_SIGNUP) {
            String.format(Locale.ENGLISH, "http://customer-admin.example/%s/%s/delivery/signup", slug, storeId)
        } else if(mode == WebMode.DELIVERY) {
            val orderId = intent.getStringExtra(WebExtra.ORDER_ID.toString()) ?: ""
            String.format(Locale.ENGLISH, "http://customer-admin.example/%s/%s/delivery/order/%s", slug, storeId, orderId)
        } else if(mode == WebMode.PDF_DOWNLOAD_REQUEST){
            intent.getStringExtra(WebExtra.URL.toString()) ?: ""
        } else ""
    }

    /**
     * Any Exception from the export or message path is caught here. The user is then offered this
     * app's system settings page, where permissions can be granted.
     */
    fun handleDownload(view: AppCompatActivity, myWebView: WebView, shareAsPdf: Boolean, pdfName: String, openFile: Boolean) {
        try {
            if (shareAsPdf) {
                this.saveReceiptAsPdf(view, myWebView, pdfName, openFile)
            } else {
                val message = view.intent.getStringExtra("message") ?: ""
                ExtrasHelper.showMessage(view, message)
            }
        } catch (exception: Exception) {
            view.showDialog(
                "Please grant write permission and try again"
            ) {
                val myAppSettings = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${view.packageName}")
                )
                myAppSettings.addCategory(Intent.CATEGORY_DEFAULT)
                myAppSettings.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                view.startActivity(myAppSettings)
            }
        }
    }

    /**
     * Clears the cache when the provider asks for it, then registers the JS bridge as "android"
     * before any loadUrl, so the loaded page can use it. Modes listed in the remote config's
     * Chrome URL types open in the external browser and close this activity; all other modes load
     * in the WebView.
     */
    fun launchWebView(view: AppCompatActivity, webView: WebView, userInfoProvider: UserInfoProvider) {
        viewModelScope.launch {
            val shouldClearCache = userInfoProvider.shouldClearCache()
            if(shouldClearCache) {
                webView.clearCache(true)
            }
            userInfoProvider.getJsBridge()?.let {
                webView.addJavascriptInterface(it,"android")
            }
            val mode = if(view.intent.hasExtra("mode")) {
                view.intent.getSerializableExtra("mode") as DashboardPage?
            } else null
            // The fixed query is added directly to the base URL, so the base must not already have
            // a query string.
            val url = userInfoProvider.getBaseUrl() + getVersionQuery()
            if(mode  != null && firebaseConfig.getChromeUrlTypes().contains(mode.name)) {
                ExtrasHelper.openInBrowser(view, url)
                view.finish()
            } else {
                webView.loadUrl(url)
            }
        }
    }

    /**
     * Returns a constant query with the debug flag and version number.
     */
    fun getVersionQuery(): String {
        return  "?debug=false&version=2801"
    }
}
