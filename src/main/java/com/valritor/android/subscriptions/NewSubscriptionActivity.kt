/*
 * Shows a paid-plan picker and runs checkout for the chosen plan, in one of two modes picked by
 * the launching intent. In bottom-sheet mode it loads a bare web-view layout and starts checkout
 * at once from intent extras. Otherwise it shows two plan cards, and their pricing, list and click
 * handlers are set up only once the balance LiveData emits. A plan picked in the list arrives
 * through a shared MutableLiveData map, updates amount, packageType and the add-on flags, then
 * calls startCheckout. startCheckout reads the payment mode from the remote payment config and
 * then runs Play Billing, opens a Chrome tab, or loads an in-page WebView whose success is
 * detected from premium metadata changes.
 */
package com.valritor.android.subscriptions

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.BackgroundDrawableBuilder
import com.valritor.android.common.CardBorder
import com.valritor.android.common.CardMargin
import com.valritor.android.common.CardPadding
import com.valritor.android.common.GradientColors
import com.valritor.android.common.GradientOrientation
import com.valritor.android.common.ShapeStyle
import com.valritor.android.common.ShapeType
import com.valritor.android.common.ui.PlanType as PremiumPackage
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.common.firebase.ConfigStore
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Config
import com.valritor.android.models.Meta
import com.valritor.android.premium.BuyPremiumViewModel
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.user.UserInfoProvider
import com.valritor.android.webview.WebActivityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewSubscriptionActivity : AppCompatActivity(), UserInfoProvider, PurchasesUpdatedListener{
    /**
     * Read-only view of fromBottomSheet, which is set once in onCreate from the intent.
     */
    val isFromBottomSheet : Boolean get() = fromBottomSheet
    private lateinit var recyclerView: RecyclerView
    private lateinit var vipCard : ConstraintLayout
    private lateinit var subscriptionCard : ConstraintLayout
    private lateinit var vipHeaderImage : ImageView
    private lateinit var ultimateHeaderImage : ImageView
    private lateinit var subscribeButton : LinearLayout
    private lateinit var planView : View
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var vipPrice : TextView
    private lateinit var ultimatePrice : TextView
    private lateinit var ultimateOfferPrice : TextView
    private lateinit var progressBar: ProgressBar
    /**
     * Loaded at the start of onCreate, before either layout path runs, so getPaymentMode and
     * setupPricing can always read it.
     */
    private lateinit var paymentConfig: Config.PaymentConfig
    private lateinit var webView : WebView
    private lateinit var subscribeButtonLayout : ConstraintLayout
    /**
     * Re-created on every startBillingFlow call; onPurchasesUpdated uses whichever client was
     * built last.
     */
    private lateinit var billingClient: BillingClient
    private val subscriptionViewModel : SubscriptionViewModel by viewModels()
    private val webViewModel : WebActivityViewModel by viewModels()
    private val premiumViewModel : BuyPremiumViewModel by viewModels()
    private val storeRepositoryLazy : StoreRepository by lazy { StoreRepository.StoreHolderFactory.getInstance() }
    private val firebaseManagerLazy : ConfigStore by lazy { ConfigStore.getInstance() }
    private val configRepositoryLazy: MetaRepository by lazy { MetaRepository.MetaRepositoryFactory.getInstance() }
    private val analyticsLazy : AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    /**
     * Amount passed to fetchOrderId and to analytics; comes from the intent extra in bottom-sheet
     * mode and from a plan selection's "price" entry otherwise.
     */
    private var amount = 0
    /**
     * Set only in setupPricing, so in bottom-sheet mode it stays false and getPaymentMode uses the
     * non-USD mode.
     */
    private var usdPricing = false
    private var facebookShopAdd = false
    private var customDomainAdd = false
    private var fromBottomSheet = false
    /**
     * Holds the latest non-null available balance; a null emission keeps the previous value.
     */
    var price = 0.0
    fun getTotalPrice(): Double = price
    /**
     * Filled from fetchOrderId's result and then combined with the add-on flags and package type
     * by buildCheckoutUrl.
     */
    private var checkoutUrl = ""
    /**
     * TRIAL is only the starting value; it is replaced by the intent extra or by the plan chosen
     * in the list.
     */
    private var packageType  = PremiumPackage.TRIAL
    /**
     * Only the value "ULTIMATE" changes behaviour: it makes setupPricing open on the Ultimate card
     * instead of VIP.
     */
    private var status = ""

    /**
     * Highlights the Ultimate card: it swaps header images and card backgrounds and gives the list
     * an adapter with the Ultimate items. The same buyPremiumLiveData goes to both adapters, so a
     * selection from either card reaches the one observer set in setupPricing.
     */
    fun showUltimateCard(buyPremiumLiveData: MutableLiveData<HashMap<String,Any>>) {
        val adapter = SubscriptionsAdapter(this, subscriptionViewModel.buildUltimatePlanItems(this),"Ultimate", buyPremiumLiveData)
        ViewUtils.hide(vipHeaderImage)
        ViewUtils.show(ultimateHeaderImage)
        vipCard.background = createCardBackground("VIP_NORMAL")
        subscriptionCard.background = createCardBackground("ULTIMATE_GRADIENT")
        // Clears the old card's item views before the new adapter binds its own rows.
        recyclerView.removeAllViews()
        recyclerView.adapter = adapter
    }

    /**
     * Mirror of showUltimateCard for VIP. Here the VIP header and gradient are shown and the VIP
     * plan items are built without a context.
     */
    fun showVipCard(buyPremiumLiveData: MutableLiveData<HashMap<String,Any>>) {
        val adapter = SubscriptionsAdapter(this, subscriptionViewModel.buildVipPlanItems(),"VIP", buyPremiumLiveData)
        ViewUtils.show(vipHeaderImage)
        ViewUtils.hide(ultimateHeaderImage)
        vipCard.background = createCardBackground("VIP_GRADIENT")
        subscriptionCard.background = createCardBackground("ULTIMATE_NORMAL")
        recyclerView.removeAllViews()
        recyclerView.adapter = adapter
    }

    override suspend fun isPremiumUser(): Boolean {
        return false
    }

    /**
     * Bridge object handed to the payment page through getPaymentInterface so the page's script
     * can close checkout.
     */
    inner class PaymentPageInterface() {
        @JavascriptInterface
        fun dismiss() {
            // JavascriptInterface methods are called off the main thread, so view changes are
            // posted to Dispatchers.Main. In bottom-sheet mode the scroll view and button layout
            // are never bound, which is why that case goes back instead of showing them.
            GlobalScope.launch(Dispatchers.Main) {
                if(fromBottomSheet)
                    onBackPressed()
                else {
                    ViewUtils.hide(webView)
                    ViewUtils.show(nestedScrollView, subscribeButtonLayout)
                }
            }
        }
    }

    /**
     * Console messages from the page reach an empty handler, so nothing is done with them.
     */
    fun setupWebView() {
        setupWebViewClient(webView)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
            }
        }
    }

    override fun getPaymentInterface(): Any {
        return PaymentPageInterface()
    }

    /**
     * Rebuilds the checkout URL each time from the latest checkoutUrl, add-on flags and
     * packageType. It reflects the last selection made before it is called.
     */
    override suspend fun getCheckoutUrl(): String {
        return subscriptionViewModel.buildCheckoutUrl(checkoutUrl, facebookShopAdd, customDomainAdd, packageType)
    }

    /**
     * Connects asynchronously and queries SKU details for subscriptionType only when setup reports
     * OK. Any purchase that results comes back through this activity's onPurchasesUpdated, because
     * the activity is set as the listener.
     */
    fun startBillingFlow(subscriptionType: String) {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {}

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) premiumViewModel.querySkuDetails(
                    this@NewSubscriptionActivity,
                    billingClient,
                    subscriptionType
                )
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paymentConfig = firebaseManagerLazy.getPaymentConfig()
        // Bottom-sheet mode skips the plan picker: it reads plan details from extras, binds only
        // webView and starts checkout right away. The return keeps bindViews from running, so
        // every other lateinit view stays uninitialised in this mode.
        fromBottomSheet  = intent.getBooleanExtra("fromBottomSheet",false)
        if(fromBottomSheet){
            setContentView(R.layout.generic_web_view_layout)
            facebookShopAdd = intent.getBooleanExtra("facebookShopAdd", false)
            customDomainAdd = intent.getBooleanExtra("customDomainAdd", false)
            // The intent must carry a valid PlanType name here, because valueOf throws for a
            // missing ("" fallback) or unknown name.
            packageType = PremiumPackage.valueOf(intent.getStringExtra("packageType") ?: "")
            amount= intent.getIntExtra("amount",0)
            webView = findViewById(R.id.webView)
            setupWebView()
            startCheckout()
            return
        }
        setContentView(R.layout.activity_new_subscription)
        if(intent.hasExtra("status"))
            status = intent.getStringExtra("status") ?: ""
        setupToolbar()
        bindViews()
        setupWebView()
        // The picker stays behind the progress bar until the balance arrives. Each emission
        // re-runs setupPricing, which attaches click handlers and observers again.
        subscriptionViewModel.getAvailableBalance().observe(this , object : Observer<Double>{
            override fun onChanged(t: Double?) {
                ViewUtils.hide(progressBar)
                ViewUtils.show(nestedScrollView,subscribeButtonLayout)
                if(t != null)
                    price = t
                setupPricing()
            }
        })
    }

    // Back from the payment page returns to the plan selection instead of leaving the screen
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Cases: webView hidden or with no URL gives default handling. A URL containing "success"
        // (for example the one loaded after a detected conversion) navigates to RNModuleActivity
        // and consumes the key. Any other page hides the web view; in full mode it shows the
        // picker again and consumes the key, while in bottom-sheet mode the key falls through to
        // default handling.
        if(webView.visibility == View.VISIBLE){
            if(!webView.url.isNullOrEmpty()){
                if(webView.url!!.contains("success" )){
                    ActivityNavigator.navigate(this,RNModuleActivity::class.java,true)
                    return true
                }
                ViewUtils.hide(webView)
                if(!fromBottomSheet){
                    ViewUtils.show(nestedScrollView, subscribeButtonLayout)
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
            return super.onKeyDown(keyCode, event)
        }else
            return super.onKeyDown(keyCode, event)
    }

    /**
     * Picks the style for a card state. The highlighted card gets a gradient and a coloured
     * border, and the other card gets white with a neutral border. Callers pass only these four
     * names; any other name yields null, and the non-null assertion throws.
     */
    private fun createCardBackground(cardStyle: String): Drawable {
        val style = when (cardStyle) {
            "VIP_GRADIENT" -> ShapeStyle(
                ShapeType.RECTANGLE, CardPadding(16, 16, 0, 0), CardBorder(2, R.color.vipColor1),
                gradientColors = GradientColors(R.color.vipGradientColor1, R.color.vipGradientColor2, GradientOrientation.LEFT_RIGHT),
                margin = CardMargin(0, 0, 0, -2)
            )

            "ULTIMATE_NORMAL" -> ShapeStyle(
                ShapeType.RECTANGLE, CardPadding(0, 16, 0, 0), CardBorder(2, R.color.subscriptionWhite),
                R.color.white, margin = CardMargin(-2, 0, 0, -2)
            )

            "VIP_NORMAL" -> ShapeStyle(
                ShapeType.RECTANGLE, CardPadding(16, 0, 0, 0), CardBorder(2, R.color.subscriptionWhite),
                R.color.white, margin = CardMargin(0, 0, -2, -2)
            )

            "ULTIMATE_GRADIENT" -> ShapeStyle(
                ShapeType.RECTANGLE, CardPadding(16, 16, 0, 0), CardBorder(2, R.color.ultimateColor1),
                gradientColors = GradientColors(R.color.ultimateGradientColor1, R.color.ultimateGradientColor2, GradientOrientation.LEFT_RIGHT),
                margin = CardMargin(0, 0, 0, -2)
            )

            else -> null
        }
        return BackgroundDrawableBuilder(this, style!!).build()
    }

    /**
     * Runs only in full mode, after setContentView for activity_new_subscription, since these ids
     * belong to that layout.
     */
    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)
        vipCard = findViewById(R.id.vipCard)
        subscriptionCard = findViewById(R.id.subscriptionCard)
        vipHeaderImage = findViewById(R.id.vipHeaderImage)
        ultimateHeaderImage = findViewById(R.id.ultimateHeaderImage)
        subscribeButton = findViewById(R.id.subscribeButton)
        planView = findViewById(R.id.view)
        nestedScrollView = findViewById(R.id.nestedScrollView)
        vipPrice = findViewById(R.id.vipPrice)
        ultimatePrice = findViewById(R.id.ultimatePrice)
        ultimateOfferPrice = findViewById(R.id.ultimateOfferPrice)
        webView = findViewById(R.id.webView)
        subscribeButtonLayout = findViewById(R.id.subscribeButtonLayout)
        progressBar = findViewById(R.id.progress)
    }

    /**
     * Title is fixed; the navigation icon behaves the same as the back button.
     */
    private fun setupToolbar(){
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.show()
        supportActionBar?.setTitle("Upgrade your store")
        supportActionBar?.setSubtitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val back = findViewById<Toolbar>(R.id.toolbar)
        back?.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * The check on paymentConfig.disabledVersion comes first, so that value forces "inapp_fake"
     * whatever the pricing currency. Otherwise the USD or local mode string from the config is
     * used, chosen by usdPricing.
     */
    private fun getPaymentMode(): String {
        return when {
            paymentConfig.disabledVersion == 2801 -> "inapp_fake"
            usdPricing -> paymentConfig.paymentModeUSD
            else -> paymentConfig.paymentMode
        }
    }

    /**
     * Each call logs an attempt and then branches on the payment mode. "inapp_fake" activates the
     * plan through the view model and starts billing for "vip_1_month". Every other mode first
     * fetches an order URL for amount and acts when a non-null URL arrives; modes other than
     * "chrome" and "webview2" do nothing after the fetch.
     */
    private fun startCheckout() {
        analyticsLazy.track(AnalyticsEvent.premium_attempt,mapOf("packageType" to packageType),this)
        val paymentMode = getPaymentMode()
        if (paymentMode == "inapp_fake") {
            subscriptionViewModel.activateInAppPlan(facebookShopAdd, customDomainAdd, packageType)
            startBillingFlow("vip_1_month")
        } else {
            subscriptionViewModel.fetchOrderId(amount).observe(this, object : Observer<String> {
                override fun onChanged(url: String?) {
                    url ?: return
                    checkoutUrl = url
                    when (paymentMode) {
                        "chrome" -> {
                            val chromeTabUrl = subscriptionViewModel.buildCheckoutUrl(
                                checkoutUrl,
                                facebookShopAdd,
                                customDomainAdd,
                                packageType
                            )
                            ExtrasHelper.ActivityEvents.openInChromeTab(
                                this@NewSubscriptionActivity,
                                chromeTabUrl
                            )
                            // A bottom-sheet checkout ends once the Chrome tab opens, because this
                            // activity has no picker to return to.
                            if (isFromBottomSheet)
                                finish()
                        }

                        "webview2" -> {
                            ViewUtils.show(webView)
                            webViewModel.launchWebView(
                                this@NewSubscriptionActivity,
                                webView,
                                this@NewSubscriptionActivity
                            )
                            // In bottom-sheet mode these views are never bound, so they are hidden
                            // only in full mode.
                            if (!isFromBottomSheet)
                                ViewUtils.hide(nestedScrollView, subscribeButtonLayout)

                            // Premium state is saved before the payment page works, to serve as a
                            // baseline. Without cached meta no observer is attached, and success
                            // is never detected here.
                            val meta = configRepositoryLazy.getMeta()
                            if (meta != null) {
                                val expiryDate = meta.premiumEndDate
                                val premium = meta.isPremium
                                configRepositoryLazy.getMetaLiveData().observe(this@NewSubscriptionActivity, object : Observer<Meta?> {
                                    override fun onChanged(meta: Meta?) {
                                        val isPremium = meta?.isPremium
                                        val newExpiryDate = meta?.premiumEndDate
                                        // A premium change after the payment page was opened counts as a conversion
                                        if (isPremium == true ) {
                                            // LiveData sends the current value to a new observer,
                                            // so this comparison keeps an unchanged premium state
                                            // from counting. For example, an existing premium user
                                            // with the same end date is ignored, and a new end
                                            // date triggers the conversion event and the success
                                            // page.
                                            if(newExpiryDate != expiryDate || premium != isPremium){
                                                analyticsLazy.track(AnalyticsEvent.premium_conversion,mapOf("amount" to amount,"packageType" to packageType.toString()),this@NewSubscriptionActivity)
                                                webView.loadUrl("https://pay.storefront.example/success")
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Only a successful result with a non-null list is handled. Purchases that are already
     * acknowledged are skipped, so each remaining purchase is acknowledged through the client
     * stored by the latest startBillingFlow.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (!purchase.isAcknowledged) {
                    premiumViewModel.acknowledgePurchase(this, billingClient, purchase)
                }
            }
        } else {
            billingResult.responseCode
        }
    }

    /**
     * Does nothing when no current store is cached, leaving the cards without prices or click
     * handlers. Customers who are not local see USD prices, and this also switches getPaymentMode
     * to the USD mode.
     */
    private fun setupPricing() {
        val store = storeRepositoryLazy.getCurrentStore()
        if (store != null) {
            usdPricing =  !(store.meta.isLocalCustomer)

            val planLiveData = MutableLiveData<HashMap<String,Any>>()
            if(usdPricing) {
                vipPrice.text = "$${paymentConfig.vipUSDPrice}/mo"
                // The struck-through figure is 1.5 times the Ultimate price divided by 12 and
                // truncated. For example, 120 gives (180/12) = 15, shown as "$15/mo", next to an
                // offer figure of 120/12 with no rounding done here.
                ultimatePrice.text = "$${((paymentConfig.ultimateUSDPrice * 1.5)/12).toInt()}/mo"
                ultimateOfferPrice.text = "$${(paymentConfig.ultimateUSDPrice)/12}/mo"
            } else {
                vipPrice.text = "₹${paymentConfig.vipPrice}/mo"
                ultimatePrice.text = "₹${((paymentConfig.ultimatePrice * 1.5)/12).toInt()}/mo"
                ultimateOfferPrice.text = "₹${(paymentConfig.ultimatePrice)/12}/mo"
            }
            ultimatePrice.paintFlags = ultimatePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            recyclerView.layoutManager = LinearLayoutManager(this)
            vipCard.setOnClickListener {
                showVipCard(planLiveData)
            }
            subscriptionCard.setOnClickListener {
                showUltimateCard(planLiveData)
            }
            // Both branches log the same open event; only the card shown first differs.
            if (status == "ULTIMATE") {
                analyticsLazy.track(AnalyticsEvent.premium_open, mapOf("source" to "selection"), this)
                showUltimateCard(planLiveData)
            }else {
                analyticsLazy.track(AnalyticsEvent.premium_open, mapOf("source" to "selection"), this)
                showVipCard(planLiveData)
            }

            // Scrolls to the bottom of the plans and hides the floating button and plan view that
            // sit over them.
            subscribeButton.setOnClickListener {
                nestedScrollView.smoothScrollTo(0, nestedScrollView.bottom)
                ViewUtils.hide(planView, subscribeButton)
            }

            nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    val view = v.getChildAt(0)
                    // Hides the button only when the scroll is exactly at the bottom (child height
                    // minus viewport height) and shows it again only at the very top. Positions in
                    // between keep the current state.
                    if (scrollY == view.measuredHeight - v.measuredHeight) {
                        ViewUtils.hide(planView, subscribeButton)
                    } else if (scrollY == 0) {
                        ViewUtils.show(planView, subscribeButton)
                    }
                }
            })
            // A selection map must hold "price" as Int and "plan" as PlanType or the casts throw.
            // "fbPlan" and "cdPlan" are optional, and when absent the earlier flag values are
            // kept. Every selection starts a new checkout.
            planLiveData.observe(this, object : Observer<HashMap<String, Any>> {
                override fun onChanged(t: HashMap<String, Any>) {
                    amount = t["price"] as Int
                    packageType = t["plan"] as PremiumPackage
                    if(t.containsKey("fbPlan"))
                        facebookShopAdd = t["fbPlan"] as Boolean
                    if(t.containsKey("cdPlan"))
                        customDomainAdd = t["cdPlan"] as Boolean
                    startCheckout()
                }
            })
        }
    }
}
