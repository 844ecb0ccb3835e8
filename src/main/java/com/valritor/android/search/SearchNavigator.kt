/*
 * Opens a screen named by a Screen constant. navigate turns the parameters into strings, then
 * takes the first case that fits: a tab in the home shell, a native screen from screenFor,
 * RouteNavigator when an ActionType has the same name, or the React Native shell. A native screen
 * found by screenFor wins even when an ActionType shares its name. The other entry points, the
 * Java forms and the media opener all go through navigate.
 */
package com.valritor.android.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.Screen
import com.valritor.android.models.Config
import com.valritor.android.react_native.RNModuleActivity

/**
 * Opens screens by [Screen]: a top-level screen inside the home shell becomes its tab there; a
 * screen named like a route key goes through [RouteNavigator]; the others open their own screen,
 * or the React Native shell on that screen's name.
 */
object SearchNavigator {
    /**
     * Returns the object itself, so any caller holding this reference reaches the same single
     * navigator.
     */
    val navigator: SearchNavigator get() = this

    /**
     * True only when the key exactly equals a Screen constant's name. The match is case-sensitive,
     * so "SEARCH" is a route and "search" is not. A null key matches nothing and gives false.
     */
    fun isRoute(key: String?): Boolean = Screen.values().any { it.name == key }

    /**
     * Same test as isRoute, under a second name.
     */
    fun hasRoute(key: String?): Boolean = isRoute(key)

    /** The screen a [Screen] opens when it is not a route key, or null when no native screen has it. */
    fun screenFor(screen: Screen, params: HashMap<String, String>): Pair<Class<*>, (Intent) -> Unit>? =
        when (screen) {
            Screen.NOTIFICATIONS -> com.valritor.android.merchant.MerchantListingActivity::class.java to NotificationDashboardExtras
            Screen.SEARCH -> SearchActivity::class.java to EmptyExtrasSetter
            Screen.EDIT_ORDER_ADDRESS -> com.valritor.android.AddressSelectorActivity::class.java to OrderIdExtras2(params)
            // Both tracking screens open one activity. The extras builder reads the order id and
            // mode from the string parameters.
            Screen.TRACKING_DETAILS, Screen.EditTrackingDetails ->
                com.valritor.android.TrackingDetailsActivity::class.java to OrderIdModeExtras(params)
            Screen.SETTINGS -> com.valritor.android.settings.SettingsActivity::class.java to EmptyExtrasSetter
            Screen.WORKING_HOURS -> com.valritor.android.settings.WorkingHoursActivity::class.java to EmptyExtrasSetter
            Screen.DELIVERY_SETTINGS -> com.valritor.android.settings.delivery.DeliverySettingsActivity::class.java to EmptyExtrasSetter
            // These two open the same activity as DELIVERY_QUESTIONS below. CheckoutFlagExtras is
            // the only difference.
            Screen.CHECKOUT_SETTINGS, Screen.CHECKOUT_QUESTIONS ->
                com.valritor.android.settings.delivery.DeliveryQuestionsActivity::class.java to CheckoutFlagExtras
            Screen.DELIVERY_QUESTIONS -> com.valritor.android.settings.delivery.DeliveryQuestionsActivity::class.java to EmptyExtrasSetter
            Screen.PAYMENT_SETTINGS -> com.valritor.android.settings.payments.PaymentSettingsActivity::class.java to EmptyExtrasSetter
            Screen.THEME_BUILDER -> com.valritor.android.theme.ThemeBuilderActivity::class.java to EmptyExtrasSetter
            Screen.NOTIFICATION_SETTINGS ->
                com.valritor.android.settings.notifications.NotificationSettingsActivity::class.java to EmptyExtrasSetter
            Screen.SMS_BLAST -> com.valritor.android.webviews.ValritorWebActivity::class.java to SmsBlastExtras
            Screen.WALLET_FEATURE -> com.valritor.android.webviews.ValritorWebActivity::class.java to WalletTransactionsExtras
            // The theme builder's product and collection page cards
            Screen.PRODUCT_THEME_PAGE -> com.valritor.android.theme.ProductPageActivity::class.java to EmptyExtrasSetter
            Screen.COLLECTION_THEME_PAGE -> com.valritor.android.theme.CollectionPageActivity::class.java to EmptyExtrasSetter
            Screen.BUSINESS_STICKERS -> com.valritor.android.stickers.StickerActivity::class.java to EmptyExtrasSetter
            // A platform app's route: the Pixel id screen in the app's brand colours
            Screen.FB_PIXEL -> com.valritor.android.valritor_platform.FBPixelActivity::class.java to
                RouteNavigator.allParams(params)
            // The demo images carousel
            Screen.DEMO -> com.valritor.android.webviews.PictureWebView::class.java to EmptyExtrasSetter
            Screen.COMPARE_PLAN -> com.valritor.android.subscriptions.SubscriptionTableActivity::class.java to EmptyExtrasSetter
            Screen.ADVANCE_SETTINGS -> com.valritor.android.b2b.AdvanceSettingsActivity::class.java to EmptyExtrasSetter
            else -> null
        }

    /**
     * requestCode and block are used only when an activity is started. The tab case ignores them,
     * and only the tab case uses argsBundle.
     */
    fun navigate(context: Context, screen: Screen, params: Map<String, Any?> = emptyMap<String, Any?>(),
                 requestCode: Int? = null, block: ((Intent) -> Unit)? = null, argsBundle: Bundle? = null) {
        val data = HashMap<String, String>()
        // Null values are dropped and the rest become strings. For example, {"ORDER_ID" to 42,
        // "note" to null} becomes {"ORDER_ID": "42"}.
        params.forEach { (key, value) -> if (value != null) data[key] = value.toString() }
        // Worked out before the when, even when the tab case ends up handling the screen.
        val target = screenFor(screen, data)
        when {
            // A top-level screen becomes a tab only inside an activity whose layout has
            // homeTabbedContainer; anywhere else it falls through to the cases below.
            // ActionType.valueOf throws if no ActionType has the screen's name, so every top-level
            // screen shown here needs a matching ActionType.
            screen.topLevel && context is FragmentActivity &&
                context.findViewById<View?>(R.id.homeTabbedContainer) != null ->
                HomeTabManager.Companion.getInstance()
                    .showTab(context.supportFragmentManager, ActionType.valueOf(screen.name), data, argsBundle)
            // The screen's own extras are written first and the caller's block runs after them, so
            // the block can overwrite any of those extras.
            target != null -> RouteNavigator.start(context, target.first, requestCode) {
                target.second(it)
                block?.invoke(it)
            }
            // Reached only when screenFor gave null. RouteNavigator receives the already
            // stringified map, so it may still send the route to its own screen or its React
            // Native fallback.
            ActionType.values().any { it.name == screen.name } ->
                RouteNavigator.navigate(context, ActionType.valueOf(screen.name), data, requestCode, block)
            else -> RouteNavigator.start(context, RNModuleActivity::class.java, requestCode) {
                // The React Native shell reads the route from the screen's toString() and gets the
                // whole string map, which is a Serializable HashMap, as "data".
                it.putExtra("route", screen.toString())
                it.putExtra("data", data)
                block?.invoke(it)
            }
        }
    }

    /** Java's form of [navigate] with its defaulted arguments. */
    @JvmStatic
    @JvmName("navigate\$default")
    @Suppress("UNCHECKED_CAST")
    fun navigateDefault(navigator: SearchNavigator, context: Context, screen: Screen, params: Map<String, Any?>?,
                        requestCode: Any?, block: Any?, mask: Int, marker: Any?) =
        navigator.navigate(context, screen, if (mask and 4 != 0 || params == null) emptyMap<String, Any?>() else params,
            if (mask and 8 != 0) null else requestCode as Int?,
            if (mask and 16 != 0) null else block as ((Intent) -> Unit)?)

    /**
     * open, openScreen and navigateTo are interchangeable: each calls navigate with no request
     * code and no block.
     */
    fun open(context: Context, screen: Screen, params: Map<String, Any?> = emptyMap<String, Any?>()) =
        navigate(context, screen, params)

    fun openScreen(context: Context, screen: Screen, params: Map<String, Any?> = emptyMap<String, Any?>()) =
        navigate(context, screen, params)

    /** Java's form of [openScreen] with its defaulted arguments. */
    @JvmStatic
    fun openScreen(navigator: SearchNavigator, context: Context, screen: Screen, params: Map<String, Any?>?,
                   requestCode: Any?, block: Any?, mask: Int, marker: Any?) =
        navigateDefault(navigator, context, screen, params, requestCode, block, mask, marker)

    fun navigateTo(context: Context, screen: Screen, params: Map<String, Any?> = emptyMap<String, Any?>()) =
        navigate(context, screen, params)

    /**
     * A banner or search row whose route names a Screen opens that screen without parameters.
     */
    fun openMedia(context: Context, media: Config.Media) {
        val route = media.route
        // Checking isRoute first keeps Screen.valueOf from throwing. Any other row goes to
        // RouteNavigator.openMedia, which tries an ActionType name and then the link.
        if (route != null && isRoute(route)) navigate(context, Screen.valueOf(route))
        else RouteNavigator.openMedia(context, media)
    }

    /**
     * Passes straight to RouteNavigator, which uses the app's URL opener from an AppCompatActivity
     * and the browser otherwise.
     */
    fun openUrl(context: Context, url: String) = RouteNavigator.openUrl(context, url)

    fun openSubscriptionPage(context: Context, tag: String, isUltimate: Boolean) =
        RouteNavigator.openSubscriptionPage(context, tag, isUltimate)

    /** The name Java callers reach this navigator by. */
    @JvmField
    val Companion: SearchNavigator = this

    /** The premium plans, as Java opens them with the defaulted arguments of the plans page. */
    @JvmStatic
    fun openPremium(navigator: SearchNavigator, context: Context, tag: String, remove2GB: Boolean, addCustomDomain: Boolean,
                    fbShop: Boolean, extraAddon: Boolean, packageSelected: String?, position: Int?, mask: Int, marker: Any?) =
        RouteNavigator.openPremiumSubscriptions(context, tag, remove2GB, addCustomDomain, fbShop, extraAddon, packageSelected, position)
}
