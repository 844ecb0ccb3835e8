/*
 * Prices premium plans from the remote payment config, choosing local or USD figures and the
 * currency symbol by the current store's isLocalCustomer flag. It also builds the ordered section
 * lists for the Ultimate and VIP plan screens, and the payment URL for an order. Checkout starts
 * through an activity intent, and in-app purchases through the inAppPlan LiveData. The three
 * repositories are lazily fetched singletons that all methods share. An order id arrives
 * asynchronously from fetchOrderId and has to be observed before buildPaymentUrl or
 * buildCheckoutUrl can embed it; every store-dependent method returns "" while no store is loaded.
 */
package com.valritor.android.subscriptions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.LiveDataUtils
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.PlanType
import com.valritor.android.models.Meta
import com.valritor.android.models.PremiumType
import com.valritor.android.models.Store
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.SubscriptionRepository
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.CatalogsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Subscription business logic and data computation. */
class SubscriptionViewModel : ViewModel() {

    /**
     * Lazy, so the singleton is looked up on first use rather than when the ViewModel is
     * constructed.
     */
    private val subscriptionRepository: SubscriptionRepository by lazy {
        SubscriptionRepository.getInstance()
    }
    private val storeRepository: StoreRepo by lazy {
        StoreRepo.getInstance()
    }
    private val firebaseRemoteConfig: FirebaseManager by lazy {
        FirebaseManager.getInstance()
    }

    /**
     * Each call returns a new LiveData that stays empty until the wallet request finishes; the
     * request runs in viewModelScope and is cancelled when the ViewModel is cleared.
     */
    fun getAvailableBalance(): LiveData<Double> {
        val walletBalance = MutableLiveData<Double>()
        viewModelScope.launch(Dispatchers.IO) {
            val balance = AuthServiceProvider.getInstance().getWalletBalance()
            // postValue is needed because this runs on an IO thread, where setValue would throw.
            walletBalance.postValue(balance)
        }
        return walletBalance
    }

    /**
     * The uid is read on the calling thread before the coroutine starts, and the price is
     * multiplied by 100 before hashing, so 499 is sent as 49900 with currency "INR".
     */
    fun fetchOrderId(price: Int): MutableLiveData<String> {
        val uid = FirebaseSession.uid
        val orderIdLiveData = MutableLiveData<String>()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val orderId = AuthServiceProvider.getInstance().computeHash(uid, "INR",
                    price * 100)
                // Still inside withContext(Dispatchers.IO), so the value has to be posted rather
                // than set.
                orderIdLiveData.postValue(orderId)

            }
        }
        return orderIdLiveData
    }

    /**
     * The URL has the path segments uid, orderId, plan segment and flag, and callers get "" when
     * no store is loaded.
     */
    fun buildPaymentUrl(orderId: String, addFBShop: Boolean, addCustomDomain: Boolean, packageType: PlanType): String {
        val uid = FirebaseSession.uid
        val currentStore = storeRepository.getStore() ?: return ""
        // This is the negation of isLocalCustomer, so a local customer puts "false" in the last
        // path segment.
        val isLocalStore = !currentStore.meta.isLocalCustomer

        // The add-ons are appended to the package's string form with hyphens, FB_SHOP before
        // CUSTOM_DOMAIN, so with both flags set the segment has three hyphen-joined parts.
        return when {
            addFBShop && addCustomDomain -> {
                "https://pay.storely.example/$uid/$orderId/$packageType-${PlanType.FB_SHOP}-${PlanType.CUSTOM_DOMAIN}/$isLocalStore"
            }
            addFBShop -> {
                "https://pay.storely.example/$uid/$orderId/$packageType-${PlanType.FB_SHOP}/$isLocalStore"
            }
            addCustomDomain -> {
                "https://pay.storely.example/$uid/$orderId/$packageType-${PlanType.CUSTOM_DOMAIN}/$isLocalStore"
            }
            else -> {
                "https://pay.storely.example/$uid/$orderId/$packageType/$isLocalStore"
            }
        }
    }

    // ==================== Pricing ====================

    private fun getMonthlyPrice(type: String, meta: Meta): Int {
        // The config is fetched on every call instead of being kept in this class.
        val paymentConfig = firebaseRemoteConfig.getPaymentConfig()
        // Any type string other than vip's name is priced as ultimate.
        return if (type == PremiumType.vip.name) {
            if (meta.isLocalCustomer) paymentConfig.vipPrice
            else paymentConfig.vipUSDPrice
        } else {
            // Ultimate has only an annual figure, so the monthly price is that figure divided by
            // 12 with integer division and then raised by half and truncated: 9999 gives 833, then
            // 1249.5, then 1249.
            val ultimatePrice = if (meta.isLocalCustomer) paymentConfig.ultimatePrice / 12
            else paymentConfig.ultimateUSDPrice / 12
            (ultimatePrice * 1.5).toInt()
        }
    }

    private fun getYearlyPrice(type: String, meta: Meta): Int {
        val paymentConfig = firebaseRemoteConfig.getPaymentConfig()
        return if (type == PremiumType.vip.name) {
            if (meta.isLocalCustomer) paymentConfig.vipYearlyPrice
            else paymentConfig.vipYearlyUSDPrice
        } else {
            // The ultimate yearly price is the same config value that the monthly path divides by
            // 12.
            if (meta.isLocalCustomer) paymentConfig.ultimatePrice
            else paymentConfig.ultimateUSDPrice
        }
    }

    /**
     * The symbol follows the same flag that chooses between the local and USD price fields, so the
     * symbol and the amount always match.
     */
    private fun currencySymbol(meta: Meta): String =
        if (meta.isLocalCustomer) "₹" else "$"

    fun getMonthlyPriceText(type: String): String {
        val currentStore = storeRepository.getStore() ?: return ""
        val meta = currentStore.meta
        return "${currencySymbol(meta)}${getMonthlyPrice(type, meta)}/mo"
    }

    fun getYearlyPerMonthPriceText(type: String): String {
        val currentStore = storeRepository.getStore() ?: return ""
        val meta = currentStore.meta
        // Integer division drops any remainder: a yearly 2999 shows as 249/mo.
        return "${currencySymbol(meta)}${getYearlyPrice(type, meta) / 12}/mo"
    }

    /**
     * Produces the same string as getMonthlyPriceText for the same type.
     */
    fun getMonthlyPriceLabel(type: String): String {
        val currentStore = storeRepository.getStore() ?: return ""
        val meta = currentStore.meta
        return "${currencySymbol(meta)}${getMonthlyPrice(type, meta)}/mo"
    }

    // ==================== Plan Display Data ====================

    fun buildUltimatePlanItems(activity: NewSubscriptionActivity): List<SubscriptionItem> {
        val paymentConfig = firebaseRemoteConfig.getPaymentConfig()
        // Sections are appended in a fixed sequence: image, header, descriptions, success stories,
        // divider, an optional analytics row, and then the annual plan.
        val items = ArrayList<SubscriptionItem>()

        items.add(
            SubscriptionItem(
                sectionType = SectionType.SINGLE_IMAGE,
                image = "https://pay.storely.example/assets/ultimate.png"
            )
        )
        items.add(SubscriptionItem(sectionType = SectionType.HEADER))
        items.add(
            SubscriptionItem(
                sectionType = SectionType.DESCRIPTION,
                descriptions = listOf(
                    SubscriptionItemDesc(R.drawable.v2_illus_manager, "Get a dedicated account manager"),
                    SubscriptionItemDesc(R.drawable.v2_illus_sms, "Send SMS with your own branding"),
                    SubscriptionItemDesc(R.drawable.v2_illus_facebook, "Get analytics via Facebook pixel integration"),
                    SubscriptionItemDesc(R.drawable.v2_illus_wallet, "Abandoned cart, B2B pricing, Private catalogs"),
                    SubscriptionItemDesc(R.drawable.v2_illus_more, "And many more features...")
                )
            )
        )
        items.add(
            SubscriptionItem(
                sectionType = SectionType.SUCCESS_STORY,
                successStories = listOf(
                    SubscriptionSuccessStoryItem("https://pay.storely.example/assets/1.png", "Storely is not an app but it is a big achievement for business people"),
                    SubscriptionSuccessStoryItem("https://pay.storely.example/assets/2.png", "Storely, it's very interesting and user friendly Application and you get all premium features in very low price."),
                    SubscriptionSuccessStoryItem("", "It had many more features than expected."),
                    SubscriptionSuccessStoryItem("https://pay.storely.example/assets/3.png", "It is so simple that even a layman can use it efficiently and smoothly. Just go for it ...Thank you so much")
                )
            )
        )
        items.add(SubscriptionItem(sectionType = SectionType.DOT_LINE))
        // The row appears when either value is positive, so a zero purchase count with a positive
        // total still shows "Bought by 0 merchants last week".
        if (paymentConfig.ultimatePurchaseCunt > 0 || activity.getTotalPrice() > 0) {
            items.add(
                SubscriptionItem(
                    sectionType = SectionType.ANALYTICS,
                    planName = "Bought by ${paymentConfig.ultimatePurchaseCunt} merchants last week",
                    totalPrice = activity.getTotalPrice()
                )
            )
        }
        // The annual section carries the activity's current total price; getTotalPrice is read
        // again here rather than reused.
        items.add(
            SubscriptionItem(
                sectionType = SectionType.ANNUAL_PLAN,
                totalPrice = activity.getTotalPrice()
            )
        )
        return items
    }

    fun buildVipPlanItems(): List<SubscriptionItem> {
        // Unlike the Ultimate list, this one has no header, its analytics row depends only on
        // vipPurchaseCount, and it ends with both an annual and a monthly plan, neither of which
        // carries a total.
        val paymentConfig = firebaseRemoteConfig.getPaymentConfig()
        val items = ArrayList<SubscriptionItem>()

        items.add(
            SubscriptionItem(
                sectionType = SectionType.SINGLE_IMAGE,
                image = "https://pay.storely.example/assets/vipimage.png"
            )
        )
        items.add(
            SubscriptionItem(
                sectionType = SectionType.DESCRIPTION,
                descriptions = listOf(
                    SubscriptionItemDesc(R.drawable.v2_illus_theme, "Customize your online store using unique, tailor-made themes"),
                    SubscriptionItemDesc(R.drawable.v2_illus_domain, "Connect your custom domain", "Add-on pack (free with yearly)"),
                    SubscriptionItemDesc(R.drawable.v2_illus_desktop, "Desktop login with excel upload"),
                    SubscriptionItemDesc(R.drawable.v2_illus_payonline, "Accept online payments"),
                    SubscriptionItemDesc(R.drawable.v2_illus_truck, "Integrate with delivery partners"),
                    SubscriptionItemDesc(R.drawable.v2_illus_more, "And many more features...")
                )
            )
        )
        items.add(
            SubscriptionItem(
                sectionType = SectionType.SUCCESS_STORY,
                successStories = listOf(
                    SubscriptionSuccessStoryItem("https://pay.storely.example/assets/1.png", "Storely is not an app but it is a big achievement for business people"),
                    SubscriptionSuccessStoryItem("https://pay.storely.example/assets/2.png", "Storely, it's very interesting and user friendly Application and you get all premium features in very low price."),
                    SubscriptionSuccessStoryItem("https://pay.storely.example/assets/3.png", "It had many more features than expected."),
                    SubscriptionSuccessStoryItem("https://pay.storely.example/assets/4.png", "It is so simple that even a layman can use it efficiently and smoothly. Just go for it ...Thank you so much")
                )
            )
        )
        items.add(SubscriptionItem(sectionType = SectionType.DOT_LINE))
        // A count of zero or less leaves out the analytics row entirely.
        if (paymentConfig.vipPurchaseCount > 0) {
            items.add(
                SubscriptionItem(
                    sectionType = SectionType.ANALYTICS,
                    planName = "Bought by ${paymentConfig.vipPurchaseCount} merchants last week"
                )
            )
        }
        items.add(SubscriptionItem(sectionType = SectionType.ANNUAL_PLAN))
        items.add(SubscriptionItem(sectionType = SectionType.MONTHLY_PLAN))
        return items
    }

    // ==================== Navigation ====================

    fun openPremiumSheet(
        context: AppCompatActivity,
        fbShop: Boolean,
        position: Int,
        customDomain: Boolean,
        extraAddon: Boolean,
        packageType: PlanType,
    ) {
        // Hands the selection to RouteNavigator with the literal source "bottomSheet" and the
        // package's string form.
        RouteNavigator.openPremiumSubscriptions(
            context, "bottomSheet", remove2GB = false,
            addCustomDomain = true, fbShop = customDomain,
            extraAddon = extraAddon, packageSelected = packageType.toString(),
            position = position,
        )
    }

    fun getVipPlanName(fbShop: Boolean, customDomain: Boolean, packageType: PlanType): String {
        // The suffix depends on how many add-ons are chosen: both gives "_2addon", one gives
        // "_1addon", and none gives "_yearly".
        val vipModulesSize = if (fbShop && customDomain) "_2addon"
        else if (fbShop || customDomain) "_1addon"
        else "_yearly"

        // Only VIP_1_MONTH gets the suffix, for example "vip_1addon" with one add-on; every other
        // package returns plain "vip".
        return when (packageType) {
            PlanType.VIP_1_MONTH -> "${PremiumType.vip.name}$vipModulesSize"
            else -> PremiumType.vip.name
        }
    }

    // ==================== Expired Subscription Check ====================

    fun observeHasNoSubscriptions(context: AppCompatActivity): MutableLiveData<Boolean> {
        // Emits true only when at least one expired subscription exists and no active one does;
        // every other outcome emits false.
        val result = MutableLiveData<Boolean>()
        LiveDataUtils.observe(subscriptionRepository.expiredSubscriptions(), context,
            Observer { expiredSubs ->
                if (!expiredSubs.isNullOrEmpty()) {
                    // Active subscriptions are observed only after the expired list turns out
                    // non-empty, so the active list decides the result only in that case.
                    LiveDataUtils.observe(subscriptionRepository.activeSubscriptions(), context,
                        Observer { activeSubs ->
                            if (!activeSubs.isNullOrEmpty()) {
                                result.value = false
                            } else {
                                result.value = true
                            }
                        })
                } else {
                    // With no expired subscriptions the answer is false straight away, whatever
                    // the active list holds.
                    result.value = false
                }
            })
        return result
    }

    /**
     * Opens the checkout for a plan: NewSubscriptionActivity reads these extras and starts the
     * payment for the amount with the chosen add-ons.
     */
    fun buyPlan(
        activity: AppCompatActivity,
        fromBottomSheet: Boolean,
        amount: Int,
        facebookShopAdd: Boolean,
        customDomainAdd: Boolean,
        packageType: PlanType
    ) {
        val intent = android.content.Intent(activity, NewSubscriptionActivity::class.java)
        intent.putExtra("fromBottomSheet", fromBottomSheet)
        intent.putExtra("facebookShopAdd", facebookShopAdd)
        intent.putExtra("customDomainAdd", customDomainAdd)
        // The package is sent as its enum name, a string the receiver can turn back with
        // PlanType.valueOf.
        intent.putExtra("packageType", packageType.name)
        intent.putExtra("amount", amount)
        activity.startActivity(intent)
    }

    /** buildPaymentUrl under the name the subscription screen calls. */
    fun buildCheckoutUrl(
        orderId: String,
        addFBShop: Boolean,
        addCustomDomain: Boolean,
        packageType: PlanType
    ): String = buildPaymentUrl(orderId, addFBShop, addCustomDomain, packageType)

    /**
     * The plan an in-app (Play billing) purchase is being made for: the package and the add-ons
     * chosen with it, set when the billing flow starts.
     */
    val inAppPlan = MutableLiveData<HashMap<String, Any>>()

    fun activateInAppPlan(
        facebookShopAdd: Boolean,
        customDomainAdd: Boolean,
        packageType: PlanType
    ) {
        // Setting the value notifies observers of inAppPlan. Under the keys "plan", "fbPlan" and
        // "cdPlan", the map holds a PlanType and two Booleans, so readers have to cast by key.
        // setValue here means this must be called on the main thread.
        inAppPlan.value = hashMapOf(
            "plan" to packageType,
            "fbPlan" to facebookShopAdd,
            "cdPlan" to customDomainAdd
        )
    }

    /** buyPlan for a package named by ViewUtilities.PremiumPackage (its names are PlanType's). */
    fun startPurchase(
        activity: AppCompatActivity,
        fromBottomSheet: Boolean,
        amount: Int,
        facebookShopAdd: Boolean,
        customDomainAdd: Boolean,
        packageType: com.valritor.android.common.ViewUtilities.PremiumPackage
    ) = buyPlan(activity, fromBottomSheet, amount, facebookShopAdd, customDomainAdd, PlanType.valueOf(packageType.name))

    /** Lets the owner pick the catalogs a password-protected store keeps private; emits once saved or dropped. */
    fun selectPrivateCatalogs(activity: AppCompatActivity): LiveData<Unit> =
        Transformations.map(
            ViewModelProvider(activity).get(CatalogsViewModel::class.java).showOptionsForPrivateCatalog(activity)
        ) { }
}
