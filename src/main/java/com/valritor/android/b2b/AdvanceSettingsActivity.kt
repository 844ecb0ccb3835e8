/*
 * Builds the advanced settings screen, where each feature card gets a title, description and icon
 * from SettingsItemBuilder and then gates its switch or action behind
 * premiumManager.hasUltimate(). Switch cards read the Meta object from metaRepository, change its
 * flags in place and persist through metaViewModel inside SafeLaunchHelpers.safeLaunchSwitch. The
 * private catalogs card also shows an extra block with a summary built from storeHolder, which is
 * rebuilt whenever subscriptionViewModel.selectPrivateCatalogs emits. onCreate must inflate the
 * layout and create metaViewModel before any card set-up runs, and users without ultimate get an
 * upgrade prompt tagged with a per-feature analytics event.
 */
package com.valritor.android.b2b

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsFeature
import com.valritor.android.common.PremiumManager
import com.valritor.android.common.Screen
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.helpers.ExtrasHelper.ActivityEvents
import com.valritor.android.models.Catalog
import com.valritor.android.models.PremiumType
import com.valritor.android.search.SearchNavigator
import com.valritor.android.settings.SettingsItemBuilder
import com.valritor.android.store.SafeLaunchHelpers
import com.valritor.android.subscriptions.SubscriptionViewModel
import com.valritor.android.viewmodel.MetaViewModel

/**
 * All card state comes from views, Meta and the premium check; savedInstanceState is only passed
 * to super, so each recreation rebuilds every card from scratch.
 */
class AdvanceSettingsActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before the cards are set up; reading it earlier throws
     * UninitializedPropertyAccessException, and only the switch listeners read it, after onCreate
     * has run.
     */
    lateinit var metaViewModel: MetaViewModel

    /**
     * getInstance runs only on the first read of storeHolder, which is the first call to
     * buildPrivateCatalogsSummary.
     */
    private val storeHolderLazy: Lazy<StoreRepository> = lazy {
        StoreRepository.StoreHolderFactory.getInstance()
    }

    val storeHolder: StoreRepository by storeHolderLazy

    /**
     * getInstance runs on first read of metaRepository, which is the getMeta call in
     * setUpPrivateCatalogs during onCreate.
     */
    private val metaRepositoryLazy: Lazy<MetaRepository> = lazy {
        MetaRepository.MetaRepositoryFactory.getInstance()
    }

    val metaRepository: MetaRepository by metaRepositoryLazy

    /**
     * Listeners call hasUltimate at click time instead of caching it, so a plan change while the
     * screen is open affects the next tap.
     */
    private val premiumManagerLazy: Lazy<PremiumManager> = lazy {
        PremiumManager.PremiumManagerFactory.getInstance()
    }
    val premiumManager: PremiumManager by premiumManagerLazy

    /**
     * The viewModels delegate scopes the SubscriptionViewModel to this activity's ViewModelStore,
     * so the same instance survives configuration changes; it must not be read before the activity
     * is attached.
     */
    private val subscriptionViewModelLazy = viewModels<SubscriptionViewModel>()
    val subscriptionViewModel by subscriptionViewModelLazy


    /**
     * Sets up the notifications sub-card that sits under abandoned cart;
     * setUpAbandonedCartSettings calls this first and then overrides the visibility chosen here.
     */
    private fun setUpAbandonedCartNotifications() {
        // When getMeta returns null nothing is bound and the card keeps its layout defaults.
        metaRepository.getMeta()?.let { meta ->
            val settingsItemBuilder = SettingsItemBuilder()

            val notificationsAbandonedCart =
                findViewById<ConstraintLayout>(R.id.abandonedCartNotifications)
            val switchLayout = notificationsAbandonedCart.findViewById<ConstraintLayout>(
                R.id.switchLayout
            )
            val switchButton = switchLayout.findViewById<androidx.appcompat.widget.SwitchCompat>(
                R.id.switchButton
            )
            val seeExampleIcon = notificationsAbandonedCart.findViewById<View>(R.id.seeExampleIcon)
            val seeExample = notificationsAbandonedCart.findViewById<View>(R.id.seeExample)
            val bottomDivider = notificationsAbandonedCart.findViewById<View>(R.id.dividerBottom)

            // This card uses the shared settings item layout but has no see-example link or bottom
            // divider, so those views are hidden.
            ViewUtils.hide(seeExampleIcon)
            ViewUtils.hide(seeExample)
            ViewUtils.hide(bottomDivider)

            // Visibility here depends only on the meta flag; the caller then re-applies it using
            // the premium check as well.
            if (meta.isAbandonedCartEnabled)
                ViewUtils.show(notificationsAbandonedCart)
            else
                ViewUtils.hide(notificationsAbandonedCart)

            settingsItemBuilder.bind(
                notificationsAbandonedCart,
                getString(R.string.notifications),
                getString(R.string.abandoned_cart_notifications_desc),
                resource = R.drawable.ic_notifications,
                null,
                centered = false,
                action = true
            )

            // As on the other switch cards, the starting state needs both ultimate and the meta
            // flag, and it is set before the listener so no save is triggered on start.
            switchButton.isChecked = premiumManager.hasUltimate() && meta.isAbandonedCartNotificationEnabled
            switchButton.setOnCheckedChangeListener { _, isChecked: Boolean ->
                if (!premiumManager.hasUltimate()) {
                    premiumManager.showUpgrade(
                        this@AdvanceSettingsActivity,
                        PremiumType.ultimate,
                        AnalyticsFeature.GENERIC_ULTIMATE
                    )
                    switchButton.isChecked = false
                    return@setOnCheckedChangeListener
                }
                // safeLaunchSwitch gets the view model, this activity and the switch row along
                // with the update block.
                SafeLaunchHelpers.safeLaunchSwitch(
                    metaViewModel,
                    this@AdvanceSettingsActivity,
                    switchLayout
                ) {
                    metaViewModel.updateAbandonedCartNotifications()
                }
                // The local meta flag is set after safeLaunchSwitch returns, not inside the block
                // passed to it.
                meta.isAbandonedCartNotificationEnabled = isChecked
            }
        }
    }

    /**
     * Sets up the abandoned cart card and also controls whether the notifications sub-card is
     * shown.
     */
    private fun setUpAbandonedCartSettings() {
        metaRepository.getMeta()?.let { meta ->
            val abandonedCartSettings =
                findViewById<ConstraintLayout>(R.id.abandonedCartSettingsCard)
            val switchLayout = abandonedCartSettings.findViewById<ConstraintLayout>(
                R.id.switchLayout
            )
            val switchButton = switchLayout.findViewById<androidx.appcompat.widget.SwitchCompat>(
                R.id.switchButton
            )
            setUpAbandonedCartNotifications()
            val settingsItemBuilder = SettingsItemBuilder()
            settingsItemBuilder.bind(
                abandonedCartSettings,
                getString(R.string.abandoned_cart),
                getString(R.string.abandoned_cart_description),
                resource = R.drawable.shopping_cart,
                null,
                centered = false,
                action = true
            )
            // The switch shows on only when the user has ultimate and the feature is enabled, for
            // example enabled with no ultimate gives off and a hidden notifications card. It is
            // set before the listener is attached, so this assignment does not fire the listener.
            switchButton.isChecked = premiumManager.hasUltimate() && meta.isAbandonedCartEnabled
            if (switchButton.isChecked)
                ViewUtils.show(findViewById<View>(R.id.abandonedCartNotifications))
            else
                ViewUtils.hide(findViewById<View>(R.id.abandonedCartNotifications))
            switchButton.setOnCheckedChangeListener { _, isChecked: Boolean ->
                if (!premiumManager.hasUltimate()) {
                    premiumManager.showUpgrade(
                        this@AdvanceSettingsActivity,
                        PremiumType.ultimate,
                        AnalyticsFeature.GENERIC_ULTIMATE
                    )
                    switchButton.isChecked = false
                    return@setOnCheckedChangeListener
                }
                SafeLaunchHelpers.safeLaunchSwitch(
                    metaViewModel,
                    this@AdvanceSettingsActivity,
                    switchLayout
                ) {
                    metaViewModel.updateAbandonedCart()
                }
                // Updating the shared meta object keeps later getMeta readers in step, and the
                // sub-card is shown or hidden to match, the same rule as on start.
                meta.isAbandonedCartEnabled = isChecked
                if (isChecked)
                    ViewUtils.show(findViewById<View>(R.id.abandonedCartNotifications))
                else
                    ViewUtils.hide(findViewById<View>(R.id.abandonedCartNotifications))
            }
            val seeExampleIcon = abandonedCartSettings.findViewById<ImageView>(R.id.seeExampleIcon)
            val seeExampleText = abandonedCartSettings.findViewById<TextView>(R.id.seeExample)
            // Both the icon and the text go to showFeatureUpsell with the same key, which shows a
            // toast for ultimate users and otherwise opens the upgrade prompt with the
            // ABANDONED_CART event.
            seeExampleIcon.setOnClickListener {
                showFeatureUpsell("ABANDONED_CART")
            }
            seeExampleText.setOnClickListener {
                showFeatureUpsell("ABANDONED_CART")
            }
            // The extra block holds the private catalogs summary, so it is hidden on this card.
            hideExtraBlock(abandonedCartSettings)
        }
    }

    /**
     * Informational card with no switch: the title is blank, and the label text goes in the
     * description slot.
     */
    private fun setUpCustomCheckoutForm() {
        val customCheckoutFormSettings = findViewById<ConstraintLayout>(R.id.customCheckoutForm)
        val settingsItemBuilder = SettingsItemBuilder()
        settingsItemBuilder.bind(
            customCheckoutFormSettings,
            "",
            getString(R.string.custom_checkout_form),
            resource = R.drawable.v2_help_24dp,
            null,
            centered = false
        )
        val seeExampleIcon = customCheckoutFormSettings.findViewById<ImageView>(R.id.seeExampleIcon)
        val seeExample = customCheckoutFormSettings.findViewById<TextView>(R.id.seeExample)
        val questionInfo = customCheckoutFormSettings.findViewById<TextView>(R.id.questionInfo)
        val seeExampleView = customCheckoutFormSettings.findViewById<TextView>(R.id.seeExample)
        // The second view is looked up on the whole screen, not inside this card
        ViewUtils.show(
            seeExampleView,
            findViewById<ImageView>(R.id.seeExampleIcon)
        )
        // The two strings are joined with no separator between them.
        questionInfo.text =
            getString(R.string.ask_special_info_checkout) + getString(R.string.contact_support_for_feature)
        // Ultimate users get a chat icon with go_to_app text; others get a rocket icon with
        // upgrade text. The brand tint below applies in both cases.
        if (premiumManager.hasUltimate()) {
            seeExampleIcon.setImageResource(R.drawable.v2_chat_24dp)
            seeExample.text = getString(R.string.go_to_app)
        } else {
            seeExampleIcon.setImageResource(R.drawable.ic_rocket)
            seeExample.text = getString(R.string.upgrade_to_ultimate)
        }
        seeExampleIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.uiBrand)
        )
        // For ultimate users this card's icon is hidden again after being shown above, leaving
        // only the text link.
        if (premiumManager.hasUltimate()) {
            ViewUtils.hide(customCheckoutFormSettings.findViewById<ImageView>(R.id.seeExampleIcon))
        }
        // Both click handlers check the plan when tapped: ultimate goes to the CHECKOUT_FORM
        // screen, otherwise the upgrade prompt opens with the CUSTOM_CHECKOUT_FORM event.
        customCheckoutFormSettings.findViewById<ImageView>(R.id.seeExampleIcon)
            .setOnClickListener {
                if (premiumManager.hasUltimate())
                    SearchNavigator.navigateTo(
                        this@AdvanceSettingsActivity,
                        Screen.CHECKOUT_FORM
                    )
                else
                    premiumManager.showUpgrade(
                        this@AdvanceSettingsActivity,
                        PremiumType.ultimate,
                        AnalyticsFeature.CUSTOM_CHECKOUT_FORM
                    )
            }
        customCheckoutFormSettings.findViewById<TextView>(R.id.seeExample).setOnClickListener {
            if (premiumManager.hasUltimate())
                SearchNavigator.navigateTo(
                    this@AdvanceSettingsActivity,
                    Screen.CHECKOUT_FORM
                )
            else
                premiumManager.showUpgrade(
                    this@AdvanceSettingsActivity,
                    PremiumType.ultimate,
                    AnalyticsFeature.CUSTOM_CHECKOUT_FORM
                )
        }
    }

    /**
     * Sets up the password-protected store card, whose extra block lists private catalogs when the
     * switch is on.
     */
    private fun setUpPrivateCatalogs() {
        metaRepository.getMeta()?.let { meta ->
            val privateCatalogsSettings =
                findViewById<ConstraintLayout>(R.id.privateCatalogsSettingsCard)
            val switchLayout = privateCatalogsSettings.findViewById<ConstraintLayout>(
                R.id.switchLayout
            )
            val switchButton = switchLayout.findViewById<androidx.appcompat.widget.SwitchCompat>(
                R.id.switchButton
            )
            val settingsItemBuilder = SettingsItemBuilder()
            settingsItemBuilder.bind(
                privateCatalogsSettings,
                getString(R.string.password_protected_store),
                getString(R.string.show_products_to_selected_customers),
                resource = R.drawable.v2_eye_24dp,
                null,
                centered = false,
                action = true
            )
            // As with the other switch cards, the starting state needs both ultimate and the meta
            // flag, and it is set before the listener is attached. updateExtraBlock then shows
            // either the summary block or the see-example link for that state.
            switchButton.isChecked = premiumManager.hasUltimate() && meta.isPrivateStoreEnabled
            updateExtraBlock(privateCatalogsSettings, switchButton.isChecked)
            val seeExampleIcon =
                privateCatalogsSettings.findViewById<ImageView>(R.id.seeExampleIcon)
            val seeExampleText = privateCatalogsSettings.findViewById<TextView>(R.id.seeExample)

            // The plan check comes first; without ultimate the switch is reset, the prompt is
            // shown and nothing is saved.
            switchButton.setOnCheckedChangeListener { _, isChecked ->
                if (!premiumManager.hasUltimate()) {
                    switchButton.isChecked = false
                    premiumManager.showUpgrade(
                        this@AdvanceSettingsActivity,
                        PremiumType.ultimate,
                        AnalyticsFeature.GENERIC_ULTIMATE
                    )
                    switchButton.isChecked = false
                    return@setOnCheckedChangeListener
                }

                SafeLaunchHelpers.safeLaunchSwitch(
                    metaViewModel,
                    this@AdvanceSettingsActivity,
                    switchLayout
                ) {
                    // updatePrivateStore is given the activity and the new value directly, while
                    // the other cards' update calls take no arguments.
                    metaViewModel.updatePrivateStore(this@AdvanceSettingsActivity, isChecked)
                }
                // Switches the block between summary and see-example right after safeLaunchSwitch
                // returns.
                updateExtraBlock(privateCatalogsSettings, isChecked)
            }
            seeExampleIcon.setOnClickListener {
                showFeatureUpsell("PRIVATE_STORE")
            }
            seeExampleText.setOnClickListener {
                showFeatureUpsell("PRIVATE_STORE")
            }
        }
    }

    /**
     * Shows the toolbar, installs it as the support action bar and makes its navigation icon act
     * as back.
     */
    private fun setUpToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbarLayout)
        val allViews = arrayOf(toolbar)
        ViewUtils.show(*allViews)
        setSupportActionBar(toolbar)
        // supportActionBar is nullable, so these safe calls are skipped if no action bar is
        // installed.
        supportActionBar?.show()
        supportActionBar?.setTitle(getString(R.string.advance_settings))
        supportActionBar?.setSubtitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Maps a feature key to its upgrade prompt, or to a status toast when the user already has
     * ultimate.
     */
    fun showFeatureUpsell(type: String) {
        // Unknown keys fall back to GENERIC_ULTIMATE. The event is computed up front but used only
        // on the non-ultimate path.
        val eventSource = when (type) {
            "PRIVATE_STORE" -> AnalyticsFeature.PASSWORD_PROTECTED_STORE
            "ABANDONED_CART" -> AnalyticsFeature.ABANDONED_CART
            "B2B_PRICING" -> AnalyticsFeature.B2B_PRICING
            else -> AnalyticsFeature.GENERIC_ULTIMATE
        }
        // The when evaluates to Unit and is returned, so ultimate users never reach showUpgrade.
        // For example, "B2B_PRICING" with ultimate shows the activated toast, and an unknown key
        // shows nothing.
        if (premiumManager.hasUltimate()) return when (type) {
            "PRIVATE_STORE" -> {
                ViewUtils.showToast(
                    this@AdvanceSettingsActivity,
                    "\"Password Protected Store, Show your products only to selected customers"
                )
            }
            "ABANDONED_CART" -> {
                ViewUtils.showToast(
                    this,
                    getString(R.string.abandoned_cart_is_active)
                )
            }
            "B2B_PRICING" -> {
                ViewUtils.showToast(
                    this,
                    getString(R.string.b2b_pricing_is_activated)
                )
            }
            else -> {
                // do nothing
            }
        }
        // Non-ultimate path: for example "PRIVATE_STORE" opens the prompt with
        // PASSWORD_PROTECTED_STORE.
        premiumManager.showUpgrade(
            this@AdvanceSettingsActivity,
            PremiumType.ultimate,
            eventSource
        )
    }


    /**
     * Builds the extra-block text from the store's catalogs, read fresh on every call so it
     * reflects the latest selection.
     */
    fun buildPrivateCatalogsSummary(): String {
        var summary = ""
        val store = storeHolder.getStore()
        store?.let {
            val privateCatalogs = ArrayList<Catalog>()
            for (catalog in it.catalogs) {
                // A null isPrivate counts as not private.
                if (catalog.isPrivate == true)
                    privateCatalogs.add(catalog)
            }
            // Example: 5 catalogs with 3 private named A, B and C give "3 catalogs are private. A,
            // B...". Only the first two names are listed, and joinToString separates them with ",
            // ".
            if (privateCatalogs.size != it.catalogs.size && privateCatalogs.isNotEmpty()) {
                val catalogsInfo = StringBuilder()
                val size = privateCatalogs.size
                catalogsInfo.append("$size catalogs are private. ")
                summary = catalogsInfo
                    .append(privateCatalogs.take(2).map { item -> item.name }.joinToString())
                    .append("...")
                    .toString()
            } else {
                // Reached when the private count is zero or equals the catalog count.
                summary = getString(R.string.all_catalogs_are_private)
            }
        }
        // If the store is null, the summary is the empty string.
        return summary
    }


    /**
     * Shows the summary block and hides see-example when the switch is on, and the reverse when it
     * is off. Click listeners are set again on every call, replacing the earlier ones.
     */
    fun updateExtraBlock(changedContainer: ConstraintLayout, switchChecked: Boolean) {
        val extraBlockDescription = changedContainer.findViewById<TextView>(R.id.extraBlockDescription)
        val extraBlockDivider = changedContainer.findViewById<View>(R.id.extraBlockDivider)
        val extraBlockImage = changedContainer.findViewById<ImageView>(R.id.extraBlockImage)
        val seeExampleIcon =
            changedContainer.findViewById<ImageView>(R.id.seeExampleIcon)
        val seeExampleText =
            changedContainer.findViewById<TextView>(R.id.seeExample)
        if (switchChecked) {
            ViewUtils.show(
                extraBlockDescription,
                extraBlockDivider,
                extraBlockImage
            )
            ViewUtils.hide(
                seeExampleIcon,
                seeExampleText
            )
        } else {
            ViewUtils.hide(
                extraBlockDescription,
                extraBlockDivider,
                extraBlockImage
            )
            ViewUtils.show(
                seeExampleIcon,
                seeExampleText
            )
        }
        // The text is refreshed in both states, even while the block is hidden.
        extraBlockDescription.text = buildPrivateCatalogsSummary()
        // Each tap calls selectPrivateCatalogs and observes the result with this activity as
        // lifecycle owner, so updates stop when it is destroyed. Every emission rebuilds the
        // summary from storeHolder, and each tap adds a new observer.
        extraBlockImage.setOnClickListener {
            subscriptionViewModel.selectPrivateCatalogs(this)
                .observe(this, Observer<Unit> {
                    extraBlockDescription.text = buildPrivateCatalogsSummary()
                })
        }
        extraBlockDescription.setOnClickListener {
            subscriptionViewModel.selectPrivateCatalogs(this)
                .observe(this, Observer<Unit> {
                    extraBlockDescription.text = buildPrivateCatalogsSummary()
                })
        }
    }

    /**
     * Hides the three extra-block views on cards that share the layout but have no summary.
     */
    fun hideExtraBlock(changedContainer: View) {
        ViewUtils.hide(
            changedContainer.findViewById<TextView>(R.id.extraBlockDescription),
            changedContainer.findViewById<View>(R.id.extraBlockDivider),
            changedContainer.findViewById<ImageView>(R.id.extraBlockImage)
        )
    }

    /**
     * Sets up the B2B pricing card: a switch backed by meta.isWholeSaleEnabled and see-example
     * links into showFeatureUpsell.
     */
    private fun setUpWholeSaleCard() {
        metaRepository.getMeta()?.let { meta ->
            val b2bPricingCard =
                findViewById<ConstraintLayout>(R.id.b2bPricingCatalogsSettingsCard)
            // The same card is looked up again as a plain View, only to reach its switch row.
            val b2bPricingCardSwitch = findViewById<View>(R.id.b2bPricingCatalogsSettingsCard)
            val switchLayout = b2bPricingCardSwitch.findViewById<ConstraintLayout>(R.id.switchLayout)
            val switchButton = switchLayout.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchButton)

            val settingsItemBuilder = SettingsItemBuilder()
            // The description joins two strings with a newline, so it shows as two lines.
            settingsItemBuilder.bind(
                b2bPricingCard,
                getString(R.string.b2b_pricing),
                getString(R.string.special_price_for_certain_customers) + "\n" + getString(R.string.retail_vs_wholesale_pricing),
                resource = R.drawable.v2_rupee_icon_24px,
                null,
                centered = false,
                action = true
            )
            // The starting state needs both ultimate and the flag, and it is set before the
            // listener so no save is triggered on start.
            switchButton.isChecked = premiumManager.hasUltimate() && meta.isWholeSaleEnabled
            switchButton.setOnCheckedChangeListener { _, isChecked ->
                if (!premiumManager.hasUltimate()) {
                    premiumManager.showUpgrade(
                        this@AdvanceSettingsActivity,
                        PremiumType.ultimate,
                        AnalyticsFeature.GENERIC_ULTIMATE
                    )
                    switchButton.isChecked = false
                    return@setOnCheckedChangeListener
                }
                SafeLaunchHelpers.safeLaunchSwitch(
                    metaViewModel,
                    this@AdvanceSettingsActivity,
                    switchLayout
                ) {
                    // Here the meta flag is set inside the block passed to safeLaunchSwitch, right
                    // before updateWholeSale, whereas the other cards set it after the call.
                    meta.isWholeSaleEnabled = isChecked
                    metaViewModel.updateWholeSale()
                }
            }
            val seeExampleIcon = b2bPricingCard.findViewById<ImageView>(R.id.seeExampleIcon)
            val seeExampleText = b2bPricingCard.findViewById<TextView>(R.id.seeExample)
            seeExampleIcon.setOnClickListener {
                showFeatureUpsell("B2B_PRICING")
            }
            seeExampleText.setOnClickListener {
                showFeatureUpsell("B2B_PRICING")
            }
            // This card has no private catalogs summary, so its extra block stays hidden.
            hideExtraBlock(b2bPricingCard)
        }
    }


    /**
     * Informational card for pincode-based shipping, built like the checkout form card, but its
     * action contacts support instead of opening a screen.
     */
    private fun setUpPinCodeBasedShipping() {
        val pinCodeBasedShippingCard = findViewById<ConstraintLayout>(R.id.pinCodeBasedShipping)
        val settingsItemBuilder = SettingsItemBuilder()
        settingsItemBuilder.bind(
            pinCodeBasedShippingCard,
            "",
            getString(R.string.pincode_based_shipping),
            resource = R.drawable.v2_truck_24,
            null,
            centered = false
        )
        val seeExampleIcon = pinCodeBasedShippingCard.findViewById<ImageView>(R.id.seeExampleIcon)
        val seeExample = pinCodeBasedShippingCard.findViewById<TextView>(R.id.seeExample)
        val questionInfo = pinCodeBasedShippingCard.findViewById<TextView>(R.id.questionInfo)
        val seeExampleView = pinCodeBasedShippingCard.findViewById<TextView>(R.id.seeExample)
        // The second view is looked up on the whole screen, not inside this card
        ViewUtils.show(
            seeExampleView,
            findViewById<ImageView>(R.id.seeExampleIcon)
        )
        // The description and the contact-support text are joined with no separator.
        questionInfo.text =
            getString(R.string.pincode_shipping_description) + getString(R.string.contact_support_for_feature)
        // Ultimate users get a chat icon and contact-support text; others get a rocket icon and
        // upgrade text, tinted the same in both cases.
        if (premiumManager.hasUltimate()) {
            seeExampleIcon.setImageResource(R.drawable.v2_chat_24dp)
            seeExample.text = getString(R.string.contact_support)
        } else {
            seeExampleIcon.setImageResource(R.drawable.ic_rocket)
            seeExample.text = getString(R.string.upgrade_to_ultimate)
        }
        seeExampleIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.uiBrand)
        )
        // Unlike the checkout form card, the icon stays visible for ultimate users. Icon and text
        // both contact support or open the upgrade prompt with PINCODE_BASED_SHIPPING.
        seeExampleIcon.setOnClickListener {
            if (premiumManager.hasUltimate()) {
                ActivityEvents.contactSupport(this@AdvanceSettingsActivity)
            } else {
                premiumManager.showUpgrade(
                    this@AdvanceSettingsActivity,
                    PremiumType.ultimate,
                    AnalyticsFeature.PINCODE_BASED_SHIPPING
                )
            }
        }
        seeExample.apply {
            setOnClickListener {
                if (premiumManager.hasUltimate()) {
                    ActivityEvents.contactSupport(this@AdvanceSettingsActivity)
                } else {
                    premiumManager.showUpgrade(
                        this@AdvanceSettingsActivity,
                        PremiumType.ultimate,
                        AnalyticsFeature.PINCODE_BASED_SHIPPING
                    )
                }
            }
        }
    }

    /**
     * The whole ultimate card opens the subscription page, passing "advanced_settings" and true to
     * openSubscriptionPage.
     */
    private fun setUpUltimateSubscriptionCard() {
        findViewById<View>(R.id.ultimateSubscriptionCard)
            .setOnClickListener {
                SearchNavigator.openSubscriptionPage(
                    this@AdvanceSettingsActivity,
                    "advanced_settings",
                    true
                )
            }
    }

    /**
     * setContentView must come before any findViewById, and metaViewModel must be created before
     * any listener can fire. Private catalogs is set up first, so it is the first card to read
     * metaRepository.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advance_settings)
        setUpToolbar()
        metaViewModel = ViewModelProvider(this).get(MetaViewModel::class.java)
        setUpPrivateCatalogs()
        setUpAbandonedCartSettings()
        setUpWholeSaleCard()
        setUpCustomCheckoutForm()
        setUpPinCodeBasedShipping()
        setUpUltimateSubscriptionCard()
    }
}
