/*
 * Hosts a WebView whose address comes from intent extras, and links the page back to native code.
 * onCreate sets up the view model, a loading dialog, page and chrome clients, a download listener
 * and a JavaScript object named "android", then hands the WebView and this activity to the view
 * model's launchWebView. getUrlFromIntent builds the address, mostly from a session token and a
 * token fetched through the view model. File picks flow from onShowFileChooser through
 * fileCallback to onActivityResult, matched by fileChooserRequestCode, and the script bridge can
 * share the store, save and share a base64 PDF, open a ready-made item or close the screen.
 */
package com.valritor.android.webviews

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.Analytics
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.common.AppPaths
import com.valritor.android.common.PremiumManager
import com.valritor.android.common.Screen
import com.valritor.android.common.StoreShareHelper
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.common.firebase.ConfigStore
import com.valritor.android.customer.feed.actions.ProductViewModel
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.uiComponents.FeedbackSheetListener
import com.valritor.android.user.UserInfoProvider
import com.valritor.android.viewmodel.CatalogsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valritor.android.webview.WebActivityViewModel
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

/**
 * Answers the UserInfoProvider calls (no sign-in check, the script bridge object, the start URL)
 * and the feedback sheet callback.
 */
class ValritorWebActivity: AppCompatActivity(), UserInfoProvider, FeedbackSheetListener {
    /** A collection named in the picker's new-collection sheet (ADD_CATALOG) is made as from the Catalogs tab. */
    override fun onBottomSheetInput(key: String, input: String, bottomSheet: BottomSheetDialogFragment,
                                    feedbackButton: ConstraintLayout, extraParams: HashMap<String, Any>) {
        if (key == "ADD_CATALOG") ViewModelProviders.of(this).get(CatalogsViewModel::class.java).addCatalog(this, input, bottomSheet, feedbackButton)
    }

    private val firebaseConfigLazy by lazy { ConfigStore.getInstance() }

    // This is a view model which is used to communicate between the webview and the activity
    var viewModel: WebActivityViewModel? = null
        /**
         * Set in onCreate; until then it is null, so each viewModel?. call in getUrlFromIntent
         * gives a null token.
         */
        private set

    init {
        // Called at construction only for what getInstance does; the returned repository is not
        // kept.
        MetaRepository.getInstance()
    }

    /**
     * Store source read by the script bridge; share and selectPremadeItem do nothing while
     * getStore() returns null.
     */
    val storeLiveData = StoreRepository.getInstance()

    /**
     * Held as a Lazy so PremiumManager.getInstance() runs only on the first read of appState, for
     * example when the theme selector URL is built.
     */
    private val appStateLazy = lazy { PremiumManager.getInstance() }
    private val appState by appStateLazy

    /**
     * Pending answer for the page's file input; the code answers it once and then clears it, in
     * either onShowFileChooser or onActivityResult.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Tags the chooser started in onShowFileChooser so onActivityResult can tell its result apart
     * from others.
     */
    val fileChooserRequestCode: Int = 101

    fun getPremiumManager(): PremiumManager {
        return appState
    }

    override suspend fun isAuthRequired(): Boolean {
        return false
    }

    @Suppress("JavascriptInterface")
    override fun getWebInterface(): Any {
        return WebViewInterface()
    }

    /**
     * An explicit "url" extra wins over everything; otherwise the "mode" extra picks the path.
     * Most paths are baseUrl/session/token/suffix, e.g. token "t1" for ORDER_REPORT gives baseUrl
     * + "/<session>/t1/orders". The result is an empty string when a checked token is null or
     * empty, for ORDER_CSV, and for modes not listed.
     */
    override suspend fun getUrlFromIntent(): String {
        val mode = (intent.getSerializableExtra("mode") as WEB_OFFERINGS)
        val baseUrl = "https://customer.storefront.example"
        val sessionToken = AuthHelper.getSessionToken()
        val catalogId = intent.getStringExtra("catalogIdx")

        if(intent.hasExtra("url"))
            return intent.getStringExtra("url") ?: ""
        return when (mode) {
            WEB_OFFERINGS.ORDER_REPORT -> {
                val token = viewModel?.fetchToken(this, )
                // Modes with this check return an empty string rather than a path with no usable
                // token in it.
                if(token.isNullOrEmpty())
                    return ""
                baseUrl + "/" + sessionToken + "/" + token + "/orders"
            }
            WEB_OFFERINGS.PAYMENT_REPORT -> {
                val token = viewModel?.fetchToken(this, )
                if(token.isNullOrEmpty())
                    return ""
                baseUrl + "/" + sessionToken + "/" + token + "/payments"
            }
            WEB_OFFERINGS.INVENTORY_REPORT -> {
                // This mode and several below build the path without checking the token; the
                // boolean passed to fetchToken differs from mode to mode.
                val token = viewModel?.fetchToken(this, true)
                baseUrl + "/" + sessionToken + "/" + token + "/inventory"
            }
            WEB_OFFERINGS.ORDER_CSV -> {
                val token = viewModel?.fetchToken(this, )
                if(token.isNullOrEmpty())
                    return ""
                // The CSV is not shown here: the link opens through ExtrasHelper, this screen
                // finishes, and the empty string is returned.
                ExtrasHelper.ActivityEvents.openUrl(this,baseUrl + "/" + sessionToken + "/" + token + "/orders/csv")
                finish()
                return ""
            }
            WEB_OFFERINGS.VERIFICATION -> {
                val token = viewModel?.fetchToken(this,)
                if(token.isNullOrEmpty())
                    return ""
                return  baseUrl + "/" + sessionToken + "/" + token + "/verification"
            }
            WEB_OFFERINGS.WALLET_TRANSACTIONS -> {
                val token = viewModel?.fetchToken(this, false)
                return baseUrl + "/" + sessionToken + "/" + token + "/wallet"
            }
            WEB_OFFERINGS.ANALYTICS -> {
                val token = viewModel?.fetchToken(this, true)
                return baseUrl + "/" + sessionToken + "/" + token + "/analytics"
            }
            WEB_OFFERINGS.GOOGLE_ANALYTICS -> {
                val token = viewModel?.fetchToken(this, true)
                return baseUrl + "/" + sessionToken + "/" + token + "/storefront-analytics/google-analytics"
            }
            WEB_OFFERINGS.SMS_BLAST -> {
                val token = viewModel?.fetchToken(this, false)
                return baseUrl + "/" + sessionToken + "/" + token + "/bulk-sms"
            }

            WEB_OFFERINGS.ROLES -> {
                val token = viewModel?.fetchToken(this, true)
                baseUrl + "/" + sessionToken + "/" + token + "/roles/manage"
            }
            WEB_OFFERINGS.CUSTOM_DOMAIN -> {
                val token = viewModel?.fetchToken(this, )
                if(token.isNullOrEmpty())
                    return ""
                return "$baseUrl/$sessionToken/$token/domain-form"
            }
            // Uses the theme key from PremiumManager, which triggers the lazy creation of
            // appState.
            WEB_OFFERINGS.THEME_SELECTOR -> {
                "https://customer.storefront.example/theme-selector/select/$sessionToken/${getPremiumManager().getThemeKey()}"
            }
            WEB_OFFERINGS.CUSTOMER_REVIEWS -> {
                val token = viewModel?.fetchToken(this, true)
                if(token.isNullOrEmpty())
                    return ""
                return "$baseUrl/$sessionToken/$token/customer-reviews"
            }
            WEB_OFFERINGS.CHECKOUT_FORM -> {
                val token = viewModel?.fetchToken(this, false)
                "$baseUrl/$sessionToken/$token/checkout-form"
            }
            // Image pool, release notes, knowledge base and PDF export need no fetched token; the
            // PDF export puts the "catalogIdx" extra after the session token.
            WEB_OFFERINGS.IMAGE_POOL -> {
                return "$baseUrl/pre-made-catalogs"
            }

            WEB_OFFERINGS.RELEASE_NOTES -> {
                "$baseUrl/product-updates"
            }
            WEB_OFFERINGS.KNOWLEDGE_BASE -> {
                "https://customer.storefront.example/" + sessionToken + "/tutorial"
            }
            WEB_OFFERINGS.EXPORT_CATALOG_PDF -> {
                "https://customer.storefront.example/" + sessionToken + "/" + catalogId + "/pdf"
            }
            WEB_OFFERINGS.FB_SHOP -> {
                val token = viewModel?.fetchToken(this,)
                if(token.isNullOrEmpty())
                    return ""
                return "$baseUrl/$sessionToken/$token/fbLogin"
            }
            // Form URLs put "form" before the session; a non-empty "pageId" extra adds a segment
            // before the "componentId" value, e.g. pageId "p2" and componentId "c9" give
            // baseUrl/form/<session>/<token>/p2/c9.
            WEB_OFFERINGS.CUSTOM_FORM -> {
                val token = viewModel?.fetchToken(this, false)
                val config = intent.getStringExtra("componentId")
                var pageId: String? = ""
                if(intent.hasExtra("pageId"))
                    pageId = intent.getStringExtra("pageId")
                if(pageId.isNullOrEmpty())
                    "$baseUrl/form/$sessionToken/$token/$config"
               else
                    "$baseUrl/form/$sessionToken/$token/$pageId/$config"
            }

            else -> ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_view)

        // Set first: the share button and launchWebView below both use it, and getUrlFromIntent
        // reads tokens through it.
        viewModel = ViewModelProviders.of(this).get(WebActivityViewModel::class.java)

        val webView = findViewById<WebView>(R.id.webview)
        val name = intent.getStringExtra("name") ?: ""
        val openFile = intent.getBooleanExtra("openFile", false)
        val shareAsPdf = intent.getBooleanExtra("shareAsPdf", false)
        val shareButton: Button = findViewById(R.id.shareButton)
        val shareCard =  findViewById<CardView>(R.id.shareCardView)
        // The share card stays hidden until PageLoadClient sees the page finish with shareAsPdf
        // set.
        ViewUtils.hide(shareCard)

        // The dialog is dismissed by PageLoadClient when the page finishes.
        val loadingDialog = DialogUtils.showLoading(this, "Loading")

        webView.webViewClient = PageLoadClient(loadingDialog, shareAsPdf, shareCard)
        webView.webChromeClient = object: WebChromeClient(){
            override fun onConsoleMessage(
                message: String,
                lineNumber: Int,
                sourceID: String
            ) {
                // Page console output is only logged, under the tag taken from Analytics.jsWeb.
                Timber.tag("${Analytics.jsWeb}").d("message $message")
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams): Boolean {
                // A chooser still waiting is answered with null first, so the earlier callback is
                // not left open when the new one replaces it.
                if (fileCallback != null)
                    fileCallback!!.onReceiveValue(null)
                fileCallback = filePathCallback

                // Any openable file type is offered, and the chooser gets an empty list of extra
                // intents.
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                val intents = arrayOf<Intent>()
                val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i)
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
                startActivityForResult(chooserIntent, fileChooserRequestCode)
                // Returning true tells the WebView the app will answer filePathCallback later,
                // from onActivityResult.
                return true
            }
        }
        webView.setDownloadListener(FileDownloadListener(webView))
        // Pages reach these methods as window.android.
        webView.addJavascriptInterface(WebViewInterface(), "android")
        // Settings are applied before launchWebView runs, so the first page already has script and
        // DOM storage.
        setupUserSession(webView)
        shareButton.setOnClickListener {
            viewModel?.handleDownload(this, webView, shareAsPdf, name, openFile)
        }
        viewModel?.launchWebView(this, webView, this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?):Boolean {
        val webView = findViewById<WebView>(R.id.webview)
        // Back walks the page history first; the activity handles back only once the WebView has
        // nowhere to go.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack()
                return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the chooser's result is handled here; other request codes pass straight to super.
        if (requestCode == fileChooserRequestCode) {
            // Nothing to answer when no file request is pending.
            if (fileCallback == null) return
            var results: Uri? = null
            // Check that the response is a good one
            if (intent != null && resultCode == Activity.RESULT_OK) {
                // Only the single data URI is read; a result without one counts as a cancel.
                if (data != null) {
                    if(data.data != null){
                        // a single file was selected
                        results = data.data
                    }
                }
            }
            // Either way the callback is answered once and cleared, so the next onShowFileChooser
            // starts fresh.
            if (results != null) {
                val uri = ArrayList<Uri>()
                uri.add(results)
                val realUri = uri.toTypedArray()
                fileCallback!!.onReceiveValue(realUri)
                fileCallback = null
            } else {
                fileCallback!!.onReceiveValue(null)
                fileCallback = null
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    inner class WebViewInterface {

        /**
         * Saves the page's PDF under the root path's trash folder, named after the "name" extra,
         * then shares it. The canonical-path check keeps the file inside the trash folder: a name
         * such as "../x" resolves outside, and the method returns with nothing written.
         */
        private fun writeBase64Pdf(data: String) {
            val name = intent.getStringExtra("name")
            val trashDir = File("${AppPaths.getRootPath()}/trash")
            val trashFile = File("${AppPaths.getRootPath()}/trash/$name.pdf")
            if (!trashFile.canonicalPath.startsWith(trashDir.canonicalPath + File.separator))
                return
            trashFile.createNewFile()
            // The data-URL prefix is stripped if present before decoding, e.g.
            // "data:application/pdf;base64,AAAA" leaves only "AAAA".
            val pdfAsBytes: ByteArray = Base64.decode(data.replace(Regex("^data:application/pdf;base64,"), ""), Base64.DEFAULT)
            // Opened with append false, so a file left by an earlier share under the same name is
            // overwritten.
            FileOutputStream(trashFile, false).use { request ->
                request.write(pdfAsBytes)
                request.flush()
            }
            if (trashFile.exists())
                // The file is shared under the fixed title "Order Receipt".
                ExtrasHelper.ActivityEvents.shareFile(this@ValritorWebActivity, "Order Receipt", trashFile)
        }

        @JavascriptInterface fun share() {
            // Shares text built from the loaded store's meta; does nothing when no store is
            // loaded.
            this@ValritorWebActivity.storeLiveData.getStore()?.let {
                val shareContent = StoreShareHelper.getShareText(this@ValritorWebActivity, it.meta)
                ExtrasHelper.ActivityEvents.shareText(this@ValritorWebActivity, shareContent)
            }
        }

        @JavascriptInterface
        fun getBase64FromBlobData(base64Data: String) {
            // Any failure while decoding, writing or sharing is caught and dropped, so nothing
            // reaches the page script.
            try {
                writeBase64Pdf(base64Data)
            } catch (error: Exception) {
            }
        }

        @JavascriptInterface
        fun selectPremadeItem(
            name: String,
            image: String
        ) {
            // No item is opened until a store is loaded.
            storeLiveData.getStore() ?: return
            // Runs in the view model's scope, so the work goes to the main thread and is cancelled
            // along with the view model.
            viewModel?.viewModelScope?.launch {
                val productViewModel = ViewModelProviders
                    .of(this@ValritorWebActivity).get(ProductViewModel::class.java)
                val item = Item()
                item.name = name
                item.photos = mutableListOf(ItemPhoto(photoUrl = image)).apply {
                    // The photo uid is the part of the URL after the storage images prefix and
                    // before the query, e.g. ".../o/images%2Fshoe.png?alt=media" gives "shoe.png".
                    this[0].uid = image.split("https://firebasestorage.googleapis.com/v0/b/your-firebase-project/o/images%2F")[1].split("?")[0]
                }

                productViewModel.showItem(this@ValritorWebActivity, item, Screen.FREE_IMAGES)
                Unit
            }
        }

        @JavascriptInterface
        fun close() {
            // Lets the page close this screen.
            this@ValritorWebActivity.finish()
        }
    }

    // The page runs scripts and keeps its own storage, laid out at the device's width, as the
    // app's other web screens do.
    private fun setupUserSession(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
    }
}
