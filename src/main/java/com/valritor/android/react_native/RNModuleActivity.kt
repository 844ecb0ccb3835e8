/*
 * Hosts a React Native screen inside an Android activity and links it to native catalog actions.
 * onCreate builds a ReactInstanceManager over the bundled JS asset, hands it the route, store id
 * and intent extras as initial props, and shows its root view. Lifecycle, back, key and
 * activity-result callbacks are forwarded to that manager, and each resume also sends an event to
 * JS. The bottom-sheet callback and onActivityResult share storeManager.selectedCatalogId: adding
 * a catalog clears it, and results reach the catalog view model only while it names a catalog in
 * the current store.
 */
package com.valritor.android.react_native

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valritor.android.apis.NotificationsApi
import com.valritor.android.common.ActionType
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.CatalogTab
import com.valritor.android.common.RequestCodes
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.FragmentTagHelper
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.customer.feed.FeedActivity
import com.valritor.android.customer.feed.FeedMode
import com.valritor.android.customer.feed.FeedNavigator
import com.valritor.android.customer.feed.actions.CatalogViewModel
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.models.Catalog
import com.valritor.android.firestore.AppLogger
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.CatalogRepository
import com.valritor.android.store.PhotoViewModel
import com.valritor.android.store.runWithLoading
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.viewmodel.CatalogsViewModel
import com.facebook.react.PackageList
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DeviceEventManagerModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.devio.rn.splashscreen.SplashScreen
import javax.inject.Inject

/**
 * Bottom sheets shown from this activity report back through callBack, which comes from
 * GeneralBottomSheetCallback.
 */
class RNModuleActivity : RNModuleHiltActivity(), GeneralBottomSheetCallback {

    //RN Root View that holds the React Native View heirarchy to be rendered in the activty
    private var reactRootView: ReactRootView? = null
    /**
     * Stays null until onCreate builds it, so each lifecycle forward uses a safe call and does
     * nothing before then.
     */
    private var reactInstanceManager: ReactInstanceManager? = null // instance manager controls the JS specific stuff, initialising the JS env, adding native modules etc etc

    private val storeHandlerLazy by lazy { CatalogRepository.create() }

    private val storeRepositoryLazy by lazy { StoreRepo.getInstance() }

    private val feedHandlerLazy by lazy { FeedNavigator() }

    private val commonServiceLazy by lazy { StoreLimits() }

    private val merchantHandlerLazy by lazy { CatalogState.create() }

    @Inject
    lateinit var notificationApi: NotificationsApi

    /**
     * These read-only getters sit over the lazy delegates above, so each helper is created at most
     * once per activity instance, on first use.
     */
    val feedHandler get() = feedHandlerLazy

    val storeManager get() = storeHandlerLazy

    val merchantHandler get() = merchantHandlerLazy

    val storeRepository get() = storeRepositoryLazy

    val commonService get() = commonServiceLazy


    /**
     * Calls the framework's back handling directly, skipping this class's override, which would
     * hand the press straight back to React Native.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * JS listeners subscribe by the name "onActivityResume" and receive an empty map as the
     * payload.
     */
    fun emitActivityResumeEvent(reactContext: ReactContext) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("onActivityResume", Arguments.createMap());
    }


    /**
     * Dispatches on key inside runWithLoading, which also gets feedbackButton. A key other than
     * the two below does nothing.
     */
    override fun callBack(
        key: String,
        input: String,
        bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment,
        feedbackButton: ConstraintLayout,
        extraParams: HashMap<String, Any>
    ) {
        val catalogViewModel =
            ViewModelProvider(this).get(CatalogsViewModel::class.java)
        runWithLoading(
            catalogViewModel,
            this,
            feedbackButton,
            ""
        ) {
            when (key) {
                "ORDER_SEARCH" -> {
                    // The block suspends, so dismissing the sheet is switched onto the main thread
                    // here.
                    withContext(Dispatchers.Main) {
                        dismissBottomSheetSafely(bottomSheet)
                    }
                }
                "ADD_CATALOG" -> {
                    // With no store the block ends early, and the sheet stays open.
                    val store = storeRepository.getStore() ?: return@runWithLoading
                    val viewModel =
                        ViewModelProvider(this).get(CatalogViewModel::class.java)
                    val createCatalog = commonService
                        .checkCatalogLimit(this@RNModuleActivity, store)
                    // an empty catalog still opens the feed when no new catalog is created
                    var catalog: Catalog? = Catalog()
                    // When the limit check passes but createCatalog returns null, nothing runs on
                    // main and the sheet stays open. Clearing selectedCatalogId stops
                    // onActivityResult from routing later results to a catalog selected earlier.
                    if (createCatalog) {
                        catalog = catalogViewModel.createCatalog(
                            this@RNModuleActivity,
                            input,
                            ActionType.CATALOGS
                        )
                        storeManager.selectedCatalogId = null
                    }
                    withContext(Dispatchers.Main) {
                        if (catalog != null) {
                            dismissBottomSheetSafely(bottomSheet)
                            // FeedActivity receives mode CATALOG plus a map of the store id (the
                            // session uid) and the catalog id under the DATA extra key.
                            ActivityNavigator.launch(
                                this@RNModuleActivity,
                                FeedActivity::class.java,
                                false
                            ) { intent ->
                                val map = hashMapOf(
                                    ActivityLauncher.IdExtraKey.STORE_ID to FirebaseSession.uid,
                                    ActivityLauncher.IdExtraKey.CATALOG_ID to catalog.id
                                )

                                intent.putExtra("mode", FeedMode.CATALOG)
                                intent.putExtra(ActivityLauncher.DataExtraKey.DATA.toString(), map)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded first, so React Native gets every result, also those the early returns below
        // stop for the catalog.
        reactInstanceManager?.onActivityResult(this, requestCode, resultCode, data)
        // For example, with selectedCatalogId "c2" and store catalogs [c1, c2], index 1 is passed
        // to handleActivityResult. If no catalog has that id, the method returns and nothing is
        // handled.
        val factory = ViewModelProviders.of(this)
        val catalogViewModel =
            factory.get(CatalogViewModel::class.java)
        val store = storeRepository.getStore() ?: return
        if (storeManager.selectedCatalogId != null) {
            // The property is read again into a local value, because a mutable property cannot be
            // smart-cast after the null check.
            val selected = storeManager.selectedCatalogId ?: return
            val indexSelected: Int = store.catalogs.indexOfFirst {
                it.id == selected
            }
            if (indexSelected == -1) return
            catalogViewModel
                .handleActivityResult(
                    this@RNModuleActivity,
                    requestCode,
                    resultCode,
                    data,
                    indexSelected
                )

            // Only a result for the feed request opens the feed again for the same catalog.
            if (requestCode == RequestCodes.feedRequest) {
                feedHandler.openFeed(this@RNModuleActivity, selected)
            }
        }
    }

    override fun onBackPressed() {
        // The press is never handled natively here; React Native decides and falls back to
        // invokeDefaultOnBackPressed.
        reactInstanceManager?.onBackPressed();
    }

    /**
     * The splash screen is shown before super.onCreate. Passing null to super discards the saved
     * state, so the framework restores no fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        SplashScreen.show(this)
        super.onCreate(null)
        // refresh the notification token in the background
        GlobalScope.launch(Dispatchers.Main) {
            if (storeRepository.hasStore() && !FirebaseSession.isSpoofEnabled()) {
                notificationApi.updateToken()
            }
        }

        AppLogger.logMessage("for the first time opening rn module activity")
        // The route is "Home" when the extra is absent. If the extra is present but not a string,
        // getStringExtra gives null and the route prop is null.
        val routeName: String? = if (intent.hasExtra("route")) {
            intent.getStringExtra("route");
        } else {
            "Home"
        }


        reactRootView = ReactRootView(this) // defining the root view of all bridge components
        val builder = ReactInstanceManager.builder()
        builder.setApplication(this.application)
        builder.setCurrentActivity(this)
        builder.setBundleAssetName("index.android.bundle")
        builder.setJSMainModulePath("index")
        builder.addPackages(
            PackageList(application).packages
        )

        builder.addPackage(BridgeReactPackage())
        // With developer support off, JS comes from the bundled asset named above rather than from
        // a dev server.
        builder.setUseDeveloperSupport(false)
        builder.setInitialLifecycleState(LifecycleState.RESUMED)
        reactInstanceManager = builder.build()

        // The props end up as route, storeId, an optional nested routeInformation, and "bundle",
        // which is always present even when empty.
        var bundle = Bundle()
        val bundleToRegister = Bundle()
        val routeInformationBundle = Bundle()

        bundle.putString("route", routeName)
        bundle.putString("storeId", FirebaseSession.uid)


        // route information extras are passed on to the RN side as a nested bundle
        if (intent.hasExtra("routeInformation")) {
            // The extra is expected to be a HashMap of strings. Each entry is copied into the
            // nested bundle as a string.
            val notificationRouteInformation =
                intent.getSerializableExtra("routeInformation") as HashMap<String, String>
            notificationRouteInformation.keys.forEach {
                routeInformationBundle.putString(it, notificationRouteInformation[it])
            }
            bundle.putBundle("routeInformation", routeInformationBundle)
        }

        // extra data is passed on to the RN side as a nested bundle
        if (intent.hasExtra("data")) {
            val notificationData = intent.getSerializableExtra("data") as HashMap<String, String>
            notificationData.keys.forEach { k ->
                bundleToRegister.putString(k, notificationData[k])
            }
        }
        bundle.putBundle("bundle", bundleToRegister)
        // "merchantAdminReact" must match the component name that the JS side registers with
        // AppRegistry.
        reactRootView!!.startReactApplication(reactInstanceManager, "merchantAdminReact", bundle)

        AppLogger.logMessage("setting the content view somewhere")
        // The root view becomes the whole content view only after its React application has
        // started.
        setContentView(reactRootView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is told the host is destroyed before the root view unmounts its React tree.
        reactInstanceManager?.onHostDestroy(this)
        reactRootView?.unmountReactApplication()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The menu key is consumed here to ask for the dev options dialog and never reaches the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            reactInstanceManager?.showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Each pause is forwarded so the React side sees the host as paused.
        reactInstanceManager?.onHostPause(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go to the activity-scoped PhotoViewModel after the framework has
        // handled them.
        ViewModelProvider(this).get(PhotoViewModel::class.java)
            .onPermissionResult(this, requestCode, permissions, grantResults)

    }

    override fun onResume() {
        super.onResume()
        // The second argument registers this activity as the back-button handler, which is how
        // React Native reaches invokeDefaultOnBackPressed. The React context can still be missing
        // on an early resume, so the event is sent only once one exists.
        reactInstanceManager?.onHostResume(this, this)
        if (reactInstanceManager?.currentReactContext != null) {
            emitActivityResumeEvent(reactInstanceManager?.currentReactContext!!)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Only the fragment found under CatalogTab.tag writes its state into the activity's
        // bundle, and only when that fragment exists.
        FragmentTagHelper.INSTANCE.findFragmentByTag(supportFragmentManager, CatalogTab.tag)
            ?.onSaveInstanceState(bundle)
    }
}
