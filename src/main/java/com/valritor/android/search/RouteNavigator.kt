package com.valritor.android.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.valritor.android.AddAddressActivity
import com.valritor.android.CatalogPickerActivity
import com.valritor.android.EditOrderActivity
import com.valritor.android.NewOrdersActivity
import com.valritor.android.ProductPickerActivity
import com.valritor.android.bulk_edit.AddItem
import com.valritor.android.common.ActionType
import com.valritor.android.customer.feed.FeedActivity
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.merchant.MerchantListingActivity
import com.valritor.android.models.Config
import com.valritor.android.models.Store
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.SubscriptionRepository
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import com.valritor.android.paymentlink.ManualOrderActivity
import com.valritor.android.promo_code.PromoActivity
import com.valritor.android.promo_code.PromoCreateActivity
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.settings.AccountSettingsActivity
import com.valritor.android.settings.BusinessProfileSettingsActivity
import com.valritor.android.settings.SettingsActivity
import com.valritor.android.subscriptions.NewSubscriptionActivity
import com.valritor.android.webview.NewWebActivity
import com.valritor.android.webviews.ValritorWebActivity
import com.valritor.android.webviews.WebViewPage

/**
 * Opens screens by route: each [ActionType] names a screen and the extras builder that fills what
 * that screen reads. A route with no native screen opens the React Native shell on that route.
 */
object RouteNavigator {
    val storeHolder: LiveData<Store> get() = StoreRepository.getInstance().storeLiveData

    /** The screen a route opens and the extras it takes, or null when no native screen has it. */
    fun screenFor(route: ActionType, params: HashMap<String, String>): Pair<Class<*>, (Intent) -> Unit>? =
        when (route) {
            ActionType.CATALOGS -> MerchantListingActivity::class.java to CatalogModeExtras
            ActionType.ADD_ADDRESS -> AddAddressActivity::class.java to ModeExtras(params)
            ActionType.CATALOG -> FeedActivity::class.java to CatalogFeedExtras(params)
            // An order opened by its id (a notification's ORDER_ID), otherwise the order list
            ActionType.ORDERS -> if (params.containsKey("ORDER_ID")) NewOrdersActivity::class.java to UpperOrderIdExtras(params)
                else MerchantListingActivity::class.java to OrderModeExtras
            ActionType.ORDERS_ADD -> ManualOrderActivity::class.java to ManualOrderExtras
            // The store menu's "Take payments", a new link, and a link's detail
            ActionType.PAYMENT -> com.valritor.android.paymentlink.NewPaymentLinksActivity::class.java to EmptyExtrasSetter
            ActionType.ADD_PAYMENT_LINKS -> ManualOrderActivity::class.java to
                fun(intent: Intent) { intent.putExtra("mode", "paymentLink") }
            ActionType.LINK_DETAIL -> com.valritor.android.paymentlink.LinkDetailActivity::class.java to StatusPositionIdExtras(params)
            ActionType.EDIT_ORDER_ITEMS -> EditOrderActivity::class.java to RequiredOrderIdExtras(params)
            // An enquiry's row opens its detail; without an id, the list
            ActionType.ENQUIRIES -> if (params["ENQUIRY_ID"] != null)
                com.valritor.android.stats.EnquiryActivity::class.java to EnquiryIdExtras(params)
            else MerchantListingActivity::class.java to EnquiryModeExtras
            ActionType.CUSTOMERS -> MerchantListingActivity::class.java to CustomerModeExtras
            ActionType.REFERRAL, ActionType.REFERRAL_SYSTEM -> MerchantListingActivity::class.java to ReferralModeExtras
            ActionType.CATALOGS_REORDER -> CatalogPickerActivity::class.java to CatalogShuffleModeExtras
            ActionType.PRODUCTS_REORDER -> ProductPickerActivity::class.java to ProductShuffleExtras(params)
            ActionType.PRODUCT_BULK_EDIT -> AddItem::class.java to CatalogEditExtras(params)
            ActionType.PRODUCT_BULK_INFO_EDIT -> com.valritor.android.bulk_edit.BulkInfoEditActivity::class.java to CatalogIdxExtras(params)
            ActionType.STORE_PROFILE -> BusinessProfileSettingsActivity::class.java to EmptyExtrasSetter
            ActionType.ORDER_SETTINGS -> SettingsActivity::class.java to EmptyExtrasSetter
            ActionType.ABOUT_STORE -> AccountSettingsActivity::class.java to EmptyExtrasSetter
            ActionType.PROMOS -> PromoActivity::class.java to EmptyExtrasSetter
            ActionType.PROMO_CODE -> PromoCreateActivity::class.java to IsEditFalseExtras
            ActionType.DELIVERY -> NewWebActivity::class.java to DeliveryExtras(params)
            ActionType.ANALYTICS -> ValritorWebActivity::class.java to AnalyticsModeExtras
            ActionType.GOOGLE_ANALTYTICS -> ValritorWebActivity::class.java to GoogleAnalyticsExtras
            ActionType.INVENTORY_REPORT -> ValritorWebActivity::class.java to InventoryReportExtras
            ActionType.ORDERS_CSV_REPORT -> ValritorWebActivity::class.java to OrderCsvExtras
            ActionType.ORDERS_PDF_REPORT -> ValritorWebActivity::class.java to OrderReceiptExtras
            ActionType.ORDERS_PAYMENT_PDF, ActionType.PAYMENTS_REPORT -> ValritorWebActivity::class.java to PaymentReportExtras
            ActionType.RELEASE_NOTES -> ValritorWebActivity::class.java to ReleaseNotesModeExtras
            ActionType.VERIFICATION -> ValritorWebActivity::class.java to VerificationExtras
            ActionType.FACEBOOK_SHOP -> ValritorWebActivity::class.java to FbShopModeExtras
            ActionType.CHECKOUT_FORM -> ValritorWebActivity::class.java to CheckoutFormExtras
            ActionType.FREE_IMAGES, ActionType.READY_TO_USE_PHOTOS -> ValritorWebActivity::class.java to ImagePoolExtras
            ActionType.CHANGE_THEME -> ValritorWebActivity::class.java to ThemeSelectorExtras
            ActionType.CUSTOM_DOMAIN -> ValritorWebActivity::class.java to webPage(WebViewPage.CUSTOM_DOMAIN)
            ActionType.CUSTOMER_REVIEWS -> ValritorWebActivity::class.java to webPage(WebViewPage.CUSTOMER_REVIEWS)
            // The store menu's "Buy premium", and the plan comparison that premium nudges open
            ActionType.BUY_PREMIUM -> com.valritor.android.premium.BuyPremiumActivity::class.java to EmptyExtrasSetter
            ActionType.PREMIUM_COMPARISON -> com.valritor.android.subscriptions.SubscriptionTableActivity::class.java to EmptyExtrasSetter
            ActionType.SUBSCRIPTIONS -> com.valritor.android.user.SubscriptionInfoActivity::class.java to EmptyExtrasSetter
            // The merchant search (ORDER, CUSTOMER, or the catalog and product tabs)
            ActionType.MERCHANT_SEARCH -> com.valritor.android.merchant.search.MerchantSearchFeedActivity::class.java to ModeExtras2(params)
            // The staff list, the add-staff form and the store switcher
            ActionType.ADD_STAFF -> com.valritor.android.roles.CreateRolesActivity::class.java to EmptyExtrasSetter
            ActionType.ADD_NEW_STAFF -> com.valritor.android.roles.AddStaffActivity::class.java to EmptyExtrasSetter
            ActionType.SWITCH_STORE -> com.valritor.android.roles.ManagePermissionsActivity::class.java to EmptyExtrasSetter
            ActionType.CUSTOMIZE_WEBSITE -> com.valritor.android.theme.CustomizeWebsiteActivity::class.java to EmptyExtrasSetter
            // The website's pages, and the about-us section editor of a page
            ActionType.MANAGE_THEME, ActionType.THEME_SETTINGS -> com.valritor.android.themes.components.core.PagingActivity::class.java to EmptyExtrasSetter
            ActionType.ABOUT_US_EDITOR -> com.valritor.android.themes.components.aboutUs.AboutUsTheme::class.java to
                allParams(params)
            // A catalog's subcategory editor
            ActionType.SUBCATEGORIES -> com.valritor.android.store.subcategories.SubcategoriesActivity::class.java to CatalogIdxExtras(params)
            // A customer's form, for a new customer or the one of the row's id
            ActionType.CREATE_CUSTOMER -> com.valritor.android.customer.CreateCustomerActivity::class.java to UserIdExtras(params)
            // The product editor's "Add variants", which hands the product's indexes on itself
            ActionType.ADD_VARIANTS -> com.valritor.android.store.itemediting.AddVariantActivity::class.java to EmptyExtrasSetter
            // A product found by search: the editor on its catalog's and its own index in the store
            ActionType.PRODUCT -> com.valritor.android.store.itemediting.NewEditItemActivity::class.java to productIndexes(params)
            // The store menu's poster gallery ("Banner Creation") and business card
            ActionType.BANNER_CREATION -> com.valritor.android.poster.PostersActivity::class.java to EmptyExtrasSetter
            ActionType.BUSINESS_CARD -> com.valritor.android.business_card.BusinessCardActivity::class.java to EmptyExtrasSetter
            // A platform app's page: its "id", and the "orderId" it ships when opened from an order
            ActionType.PLATFORM_APP -> com.valritor.android.valritor_platform.apps.PlatformAppActivity::class.java to
                allParams(params)
            else -> null
        }

    private fun webPage(page: WebViewPage): (Intent) -> Unit = { it.putExtra("mode", page) }

    /** Hands every parameter on as an extra of the same name. */
    internal fun allParams(params: Map<String, String>): (Intent) -> Unit =
        { intent -> params.forEach { (key, value) -> intent.putExtra(key, value) } }

    private fun productIndexes(params: HashMap<String, String>): CatalogItemIndexExtras {
        val catalogs = storeHolder.value?.catalogs.orEmpty()
        val catalogIdx = catalogs.indexOfFirst { it.id.toString() == params["catalogId"] }
        val items = catalogs.getOrNull(catalogIdx)?.items.orEmpty()
        return CatalogItemIndexExtras(catalogIdx, items.indexOfFirst { it.id.toString() == params["productId"] })
    }

    fun navigate(context: Context, droute: ActionType, params: Map<String, String> = emptyMap(),
                 requestCode: Int? = null, block: ((Intent) -> Unit)? = null) {
        val data = HashMap(params)
        // A custom domain needs the VIP plan: the live subscriptions decide between its web page and the nudge.
        val meta = MetaRepo.getInstance().getCurrentMeta()
        if (droute == ActionType.CUSTOM_DOMAIN && context is AppCompatActivity && meta != null) {
            context.lifecycleScope.launch(block = OpenDomainCoroutine(context, meta, SubscriptionRepository.getInstance(), AtomicReference(null)))
            return
        }
        val target = screenFor(droute, data)
        if (target == null) {
            start(context, RNModuleActivity::class.java, requestCode) {
                RouteDataExtras(droute, data)(it)
                block?.invoke(it)
            }
        } else {
            start(context, target.first, requestCode) {
                target.second(it)
                block?.invoke(it)
            }
        }
    }

    /** Java's form of [navigate] with its defaulted arguments. */
    @JvmStatic
    @JvmName("navigate\$default")
    fun navigateDefault(navigator: RouteNavigator, context: Context, route: ActionType, params: Map<String, String>?,
                        requestCode: Any?, block: Any?, mask: Int, marker: Any?) =
        navigator.navigate(context, route, if (mask and 4 != 0 || params == null) emptyMap() else params,
            if (mask and 8 != 0) null else requestCode as Int?,
            @Suppress("UNCHECKED_CAST") (if (mask and 16 != 0) null else block as ((Intent) -> Unit)?))

    // The named-argument form that the feed's click listeners call.
    fun navigate(activity: Context, actionType: ActionType, queryParams: Map<String, String>) =
        navigate(activity, actionType, queryParams, null, null)

    fun navigateTo(context: Context, route: ActionType, params: Map<String, String> = emptyMap()) =
        navigate(context, route, params)

    internal fun start(context: Context, screen: Class<*>, requestCode: Int?, extras: (Intent) -> Unit) {
        val intent = Intent(context, screen)
        extras(intent)
        if (requestCode != null && context is Activity) {
            context.startActivityForResult(intent, requestCode)
            return
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** A page outside the app: the app's URL opener from a screen, otherwise the browser. */
    fun openUrl(context: Context, url: String) {
        if (context is AppCompatActivity) {
            ExtrasHelper.ActivityEvents.openUrl(context, url)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openYoutubeTutorial(context: Context, url: String) = openUrl(context, url)

    /** A banner or search row: its route when it names one, otherwise its link. */
    fun openMedia(context: Context, media: Config.Media) {
        val route = media.route
        if (route != null && ActionType.values().any { it.name == route }) {
            navigate(context, ActionType.valueOf(route))
        } else if (media.link.isNotEmpty()) {
            openUrl(context, media.link)
        }
    }

    fun onBannerClicked(context: Context, media: Config.Media, from: ActionType) = openMedia(context, media)

    fun openSubscriptionPage(context: Context, tag: String, isUltimate: Boolean) =
        start(context, NewSubscriptionActivity::class.java, null,
            UltimatePlanExtras(isUltimate, false, false, false, null, null))

    fun openPremiumSubscriptions(context: Context, tag: String, remove2GB: Boolean = false, addCustomDomain: Boolean = false,
                                 fbShop: Boolean = false, extraAddon: Boolean = false, packageSelected: String? = null,
                                 position: Int? = null) =
        start(context, NewSubscriptionActivity::class.java, null,
            UltimatePlanExtras(false, packageSelected != null, fbShop, addCustomDomain, packageSelected, position))

    fun openPlans(context: Context, tag: String, remove2GB: Boolean, addCustomDomain: Boolean,
                  fbShop: Boolean, extraAddon: Boolean, packageSelected: String?, position: Int?) =
        openPremiumSubscriptions(context, tag, remove2GB, addCustomDomain, fbShop, extraAddon, packageSelected, position)

    /** Java's form of [openPremiumSubscriptions] with its defaulted arguments. */
    @JvmStatic
    fun openSearchWithDefaults(navigator: RouteNavigator, context: Context, tag: String, remove2GB: Boolean,
                               addCustomDomain: Boolean, fbShop: Boolean, extraAddon: Boolean, packageSelected: String?,
                               position: Int?, mask: Int, marker: Any?) =
        navigator.openPremiumSubscriptions(context, tag, remove2GB, addCustomDomain, fbShop, extraAddon, packageSelected, position)

    /** Java's form of [openPlans] with its defaulted arguments. */
    @JvmStatic
    @JvmName("openPlans\$default")
    fun openPlansDefault(navigator: RouteNavigator, context: Context, tag: String, remove2GB: Boolean,
                         addCustomDomain: Boolean, fbShop: Boolean, extraAddon: Boolean, packageSelected: String?,
                         position: Int?, mask: Int, marker: Any?) =
        navigator.openPlans(context, tag, remove2GB, addCustomDomain, fbShop, extraAddon, packageSelected, position)
}
