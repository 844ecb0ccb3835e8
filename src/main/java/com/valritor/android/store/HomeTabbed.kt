/*
 * Hosts the store's home screen. On creation it sends the user to RNModuleActivity when the store
 * repository is not initialized, then builds the bottom navigation, opens any screen named by the
 * launch intent, and resolves a Firebase dynamic link. Tab taps and intent routes for home, orders
 * and catalogs go through navigateToRoute, which asks feedMixin for a per-tab controller that
 * builds fragment arguments from the intent; other screens go straight to SearchNavigator. Back
 * presses, activity results and saved state go to the fragment whose tag FragmentTag reports as
 * active, and FragmentTag's removed-tag set decides which back-stack entry to return to.
 */
package com.valritor.android.store

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.UrlResolver
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.FragmentTag
import com.valritor.android.common.ActionType
import com.valritor.android.common.PremiumManager
import com.valritor.android.common.RequestCodes
import com.valritor.android.common.Screen
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.common.firebase.ConfigStore
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ui.FragmentTagHelper
import com.valritor.android.common.ViewUtilities
import com.valritor.android.customer.NavigationDrawerLayout
import com.valritor.android.customer.feed.FeedActivity
import com.valritor.android.customer.feed.adapters.store.FeedStore as FeedHelper
import com.valritor.android.customer.feed.FeedMode
import com.valritor.android.customer.feed.actions.CatalogViewModel as CustomerFeedViewModel
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.assets.logging
import com.valritor.android.merchant.MerchantFeedFactory as FeedMixin
import com.valritor.android.merchant.MerchantFeedType as FeedType
import com.valritor.android.merchant.analytics.provider.OrderListState
import com.valritor.android.models.Catalog
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.search.SearchNavigator
import com.valritor.android.uiComponents.FeedbackSheetListener
import com.valritor.android.viewmodel.CatalogsViewModel
import com.valritor.android.viewmodel.HomeFragmentViewModel
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Implementing DefaultHardwareBackBtnHandler lets React Native hand an unhandled back press to
 * invokeDefaultOnBackPressed.
 */
class HomeTabbed: InjectableActivity(), FeedbackSheetListener, DefaultHardwareBackBtnHandler {
    /**
     * Each provider is fetched or built on first access. PremiumManager and FeedHelper are
     * constructed once per activity instance; the others come from their factories' getInstance.
     */
    private val analyticsProvider by lazy { AnalyticsTracker.getInstance() }
    private val sessionProvider by lazy { PremiumManager() }
    private val storeRepositoryProvider by lazy { StoreRepository.StoreHolderFactory.getInstance() }
    private val catalogStateProvider by lazy { NullableIntHolder.getInstance() }
    private val feedHelperProvider by lazy { FeedHelper.getInstance() }
    private val catalogRepositoryProvider by lazy { MetaRepository.MetaRepositoryFactory.getInstance() }
    /**
     * Not assigned in this class; setupBottomNavigation and navigateToRoute both read it, so it
     * must be set before onCreate reaches setupBottomNavigation, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedMixin: FeedMixin
    /**
     * Assigned in onCreate before any navigation; callBack depends on it for safeLaunch and
     * catalog creation.
     */
    lateinit var catalogCreationViewModel: CatalogsViewModel
    private val firebaseHelperProvider by lazy { ConfigStore.getInstance() }
    private val merchantViewModelProvider by lazy { OrderListState.getInstance() }

    /**
     * Reads the dynamic link carried by the launch intent asynchronously; the listeners are
     * registered with this activity so they are scoped to its lifecycle.
     */
    private fun handleDeepLink() {
        val pendingLinkTask = FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
        pendingLinkTask.addOnSuccessListener(this) { pendingDynamicLinkData ->
            val deepLink: Uri? = pendingDynamicLinkData?.link
            if (deepLink != null) {
                // Splitting "/ORDERS/x" gives ["", "ORDERS", "x"], so index 1 is the first path
                // segment; a null path becomes "null" and splits into a single element, which the
                // size check rejects.
                val pathArray = deepLink.path.toString()
                    .split("/")
                val paramQueries = deepLink.query
                // isRoute is checked first so Screen.valueOf only receives a known name. The whole
                // query string goes under "params", or an empty map is passed when there is none.
                if (pathArray.size > 1 && SearchNavigator.isRoute(pathArray[1])) {
                    SearchNavigator.navigate(
                        this,
                        Screen.valueOf(pathArray[1]),
                        if (paramQueries != null) hashMapOf<String, Any>("params" to paramQueries.toString()) else HashMap<String, Any>()
                    )
                }
            }
        }.addOnFailureListener(this) {
            // A failed lookup is only logged; no navigation happens.
            Timber.tag(logging.logTag()).d("DynamicLink failed")
        }
    }

    private fun setupToolbar() {
        // The toolbar is found through getCachedView, so this must run after setContentView, as
        // setupBottomNavigation does.
        this.setSupportActionBar(getCachedView(R.id.toolbar) as Toolbar?)
        supportActionBar?.show()
        supportActionBar?.setTitle(getString(R.string.services))
        supportActionBar?.setSubtitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        val drawerLayout = findViewById<NavigationDrawerLayout>(R.id.drawer_layout)
        drawerLayout.setDrawerLockMode(1)
    }

    fun getStoreRepository(): StoreRepository = storeRepositoryProvider

    fun getCatalogState(): NullableIntHolder = catalogStateProvider

    fun getFeedHelper(): FeedHelper = feedHelperProvider

    fun setupBottomNavigation() {
        // With no current store nothing here runs, so no content view, tabs or toolbar are set up.
        val store = getStoreRepository().currentStore()
        if(store != null) {
            ViewUtilities.applyStoreMeta(store.meta, this)
            setContentView(R.layout.activity_home_tabed)
            val navView: BottomNavigationView = findViewById(R.id.bottomNavigationViewHome)
            val paymentViewModel = ViewModelProvider(this).get(HomeFragmentViewModel::class.java)
            // The payment view model is only wired to the navigation view when
            // AuthHelper.isEnabled is true.
            if(AuthHelper.isEnabled()) paymentViewModel.setupBottomNavigation(this, navView)
            val homeMixin = feedMixin.createFeed(FeedType.HOME)
            // Tapping the tab that is already selected returns true without navigating. Any other
            // tap clears and re-marks the selection, then routes. Returning true tells
            // BottomNavigationView to show the item as selected.
            navView.setOnNavigationItemSelectedListener { item ->  
                if(navView.selectedItemId == item.itemId) true
                else {
                    paymentViewModel.setInactiveIcons(navView)
                    paymentViewModel.setActiveIcon(navView, item.itemId)
                    when(item.itemId) {
                        R.id.navigation_home-> {
                            navigateToRoute(Screen.HOME)
                        }
                        R.id.navigation_orders -> {
                            navigateToRoute(Screen.ORDERS)
                        }
                        // Services and settings open through SearchNavigator without arguments;
                        // the settings item opens Screen.HELP.
                        R.id.navigation_services -> {
                            SearchNavigator.navigate(this, Screen.SERVICES)
                        }
                        R.id.navigation_catalogs -> {
                            navigateToRoute(Screen.CATALOGS_TAB)
                        }
                        R.id.navigation_settings -> {
                            SearchNavigator.navigate(this, Screen.HELP)
                        }
                    }
                    true
                }
            }
            // The Home screen is shown once at setup with the home controller's arguments, before
            // any tab is tapped.
            SearchNavigator.navigate(this, Screen.HOME, argsBundle = homeMixin.extractArguments(intent))
            this.setupToolbar()
        }
    }

    /**
     * Returns silently when there is no ROUTE extra or it is not a known route. Otherwise every
     * IntentKey present as an extra is copied as a string, with null stored as "", and the URL2
     * value is replaced by UrlResolver's result.
     */
    fun handleIntentRoute() {
        val argsMap = HashMap<String, Any>()
        if(!intent.hasExtra("ROUTE")) return
        val route = intent.getStringExtra("ROUTE") ?: ""
        if(!SearchNavigator.isRoute(route)) return
        ActivityLauncher.DataExtraKey.values().forEach {
            if(intent.hasExtra(it.toString())) {
                argsMap[it.toString()] = intent.getStringExtra(it.toString()) ?: ""
                if(it == ActivityLauncher.DataExtraKey.URL2) {
                    argsMap[ActivityLauncher.DataExtraKey.URL2.toString()] = UrlResolver().resolve(argsMap[ActivityLauncher.DataExtraKey.URL2.toString()] as String)
                }
            }
        }
        val screen = Screen.valueOf(route)
        // CATALOGS_TAB and ORDERS go through navigateToRoute, which builds its own arguments from
        // the intent, so argsMap is only passed for other screens; for example, ROUTE=HELP with a
        // URL2 extra sends HELP the resolved URL.
        if(screen == Screen.CATALOGS_TAB || screen == Screen.ORDERS) navigateToRoute(screen)
        else SearchNavigator.navigate(this, Screen.valueOf(route), argsMap)
    }

    /**
     * Runs the action named by key inside safeLaunch, which is given feedbackButton; keys other
     * than the two handled here do nothing.
     */
    override fun onBottomSheetInput(
        key: String,
        input: String,
        bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment,
        feedbackButton: ConstraintLayout,
        extraParams: HashMap<String, Any>
    ) {
        catalogCreationViewModel.safeLaunch(this, feedbackButton, "") {
            when (key) {
                "ORDER_SEARCH" -> {
                    // ORDER_SEARCH only dismisses the sheet, on the main thread.
                    withContext(Dispatchers.Main) {
                        DialogUtils.dismiss(bottomSheet)
                    }
                }
                "ADD_CATALOG" -> {
                    // ADD_CATALOG stops without closing the sheet when no store is current.
                    val store = getStoreRepository().currentStore() ?: return@safeLaunch
                    val catalogFeedVM = ViewModelProvider(this@HomeTabbed).get(CustomerFeedViewModel::class.java)
                    val premiumTrialProcess = StoreLimits.getInstance().checkCatalogLimit(this@HomeTabbed, store)
                    // When checkPremiumAccess returns false, this default Catalog is kept and
                    // still reaches the navigation below. When it returns true, a null result from
                    // createCatalog skips both the dismissal and the navigation.
                    var catalog: Catalog? = Catalog()
                    if (premiumTrialProcess) {
                        catalog = catalogCreationViewModel.createCatalog(
                            this@HomeTabbed,
                            input,
                            ActionType.CATALOGS
                        )
                        getMerchantViewModel().getResetEvent().setValue(null)
                    }
                    // Dismissal and the activity start are done on Dispatchers.Main.
                    withContext(Dispatchers.Main) {
                        if (catalog != null) {
                            DialogUtils.dismiss(bottomSheet)
                            // FeedActivity opens in catalog mode with a map of the store id and
                            // the new catalog's id under the DATA extra.
                            ActivityNavigator.startActivity(this@HomeTabbed, FeedActivity::class.java, false, fxn = {
                                val dataMap = hashMapOf(
                                    ActivityNavigator.STORE_ID to AuthHelper.getStoreId(),
                                    ActivityNavigator.CATALOG_ID to catalog.id
                                )
                                it.putExtra("mode", FeedMode.CATALOG)
                                it.putExtra(
                                    ActivityLauncher.DataExtraKey.DATA.toString(),
                                    dataMap
                                )
                            })
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A gallery pick (a catalog's bulk add), or any result with no active-tag fragment, is
        // handled here for the selected catalog; otherwise it is forwarded to that fragment. The
        // early returns below also skip the super call at the end.
        if(requestCode == PhotoRequestCode.GALLERY_REQUEST_CODE.requestCode ||
            FragmentTagHelper.INSTANCE.findFragmentByTag(supportFragmentManager, FragmentTag.getActiveTag()) == null) {
            val customerViewModel = ViewModelProviders.of(this).get(CustomerFeedViewModel::class.java)
            val selectedCatalogID = getCatalogState().value ?: return
            val store = getStoreRepository().currentStore() ?: return
            // The position in store.catalogs is passed, not the id: with catalog ids [a, b, c] and
            // b selected, handleActivityResult gets 1, and -1 (not found) stops here.
            val catalog = store.catalogs.indexOfFirst { it.id == selectedCatalogID }
            if(catalog == -1) return
            customerViewModel.handleActivityResult(this, requestCode, resultCode, data, catalog)
            // The catalog request code also refreshes that catalog by its id.
            if(requestCode == RequestCodes.feedRequest) {
                getFeedHelper().refreshEvent().setValue(Unit)
            }
        } else {
            // The !! relies on hasFragment being true, meaning findFragment finds the same tag.
            FragmentTagHelper.INSTANCE.findFragmentByTag(supportFragmentManager, FragmentTag.getActiveTag())!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the three tabs are handled; any other screen is ignored. Each builds its arguments from
     * the current intent through the controller for the matching FeedType.
     */
    fun navigateToRoute(route: Screen) {
        when(route) {
            Screen.CATALOGS_TAB -> {
                val catalogMixin = feedMixin.createFeed(FeedType.CATALOG)
                SearchNavigator.navigate(this, Screen.CATALOGS_TAB, argsBundle = catalogMixin.extractArguments(intent))
            }
            Screen.ORDERS -> {
                val orderMixin = feedMixin.createFeed(FeedType.ORDER)
                SearchNavigator.navigate(this, Screen.ORDERS, argsBundle = orderMixin.extractArguments(intent))
            }
            Screen.HOME -> {
                val homeMixin = feedMixin.createFeed(FeedType.HOME)
                SearchNavigator.navigate(this, Screen.HOME, argsBundle = homeMixin.extractArguments(intent))
            }
            else -> {}
        }
    }

    override fun invokeDefaultOnBackPressed() {
        // Calls the superclass handler directly, bypassing this class's fragment back-stack logic
        // in onBackPressed.
        super.onBackPressed()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // The top entry's name is marked removed, then the stack is popped to the newest entry not
        // yet marked, keeping that entry (flag 0). Example: [home, orders, catalogs] marks
        // catalogs and pops to orders. If every name is already marked, the activity exits, after
        // a confirmation dialog when the top entry was the home tag.
        if (supportFragmentManager.backStackEntryCount != 0) {
            val lastFragTransaction = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
            // The !! requires every back-stack entry to have been added with a name.
            FragmentTag.getRemovedTags().add(lastFragTransaction.name!!)
            // Pop back to the most recent entry that has not been removed yet
            for (i in supportFragmentManager.backStackEntryCount - 1 downTo 0) {
                val fragEntry = supportFragmentManager.getBackStackEntryAt(i)
                if (fragEntry.name !in FragmentTag.getRemovedTags()) {
                    supportFragmentManager.popBackStack(fragEntry.name, 0)
                    return
                }
            }
            if (lastFragTransaction.name == FragmentTag.getHomeTag()) {
                DialogUtils.showDialog(this, "Are you sure you want to exit?",
                    "Exit",
                    "Cancel",
                    clickFxn = { finish() })
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val storeRepository = getStoreRepository()
        // When the repository is uninitialized, RNModuleActivity is started but onCreate carries
        // on; setupBottomNavigation then does nothing if there is no current store.
        if(!storeRepository.hasStore()) {
            ActivityNavigator.startActivity(this@HomeTabbed, RNModuleActivity::class.java, true)
        }
        catalogCreationViewModel = ViewModelProvider(this).get(CatalogsViewModel::class.java)
        setupBottomNavigation()
        // Intent routes are handled after the initial Home navigation, so a routed screen replaces
        // Home. Dynamic links resolve later, asynchronously.
        handleIntentRoute()
        handleDeepLink()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Items come from toolbar_menu, inflated only when no fragment has added them; the
        // superclass result decides whether the menu is shown.
        if (menu?.findItem(R.id.action_omni) == null) menuInflater.inflate(R.menu.toolbar_menu, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Permission results go to StoreViewModel, which gets this activity and the raw arrays.
        val storeVM = ViewModelProvider(this).get(PhotoViewModel::class.java)
        storeVM.onPermissionResult(this, requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // After the activity writes its own state, the active fragment adds its state to the same
        // bundle; nothing happens when no fragment has that tag.
        val feedFragment = FragmentTagHelper.INSTANCE.findFragmentByTag(supportFragmentManager, FragmentTag.getActiveTag())
        feedFragment?.onSaveInstanceState(bundle)
    }

    // Caches view lookups by id
    private var viewCache: HashMap<Int, View>? = null
    /**
     * The map is created on first call. A null lookup result is stored too, but since the map then
     * returns null again, the view is searched for on every later call until it exists.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun getMerchantViewModel(): OrderListState {
        // Returns the lazily fetched OrderListState singleton; callBack uses it after creating a
        // catalog.
        return merchantViewModelProvider
    }

    fun getPaymentConfig(): PremiumManager {
        // Returns this activity's single PremiumManager, which callBack uses to check premium
        // access before creating a catalog.
        return sessionProvider
    }
}
