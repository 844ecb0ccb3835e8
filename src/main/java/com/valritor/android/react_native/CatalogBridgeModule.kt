/*
 * Exposes catalog actions to React Native JavaScript by opening native sheets and screens from the
 * current host activity, which most methods pass through ActivityResolver.findActivity first.
 * Catalogs are looked up in the store held by StoreRepo. Numeric ids arrive from JavaScript as
 * strings and are parsed with toInt. No per-call state is kept, so the methods can be called in
 * any order.
 */
package com.valritor.android.react_native

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.common.ActionType
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.customer.feed.FeedActivity
import com.valritor.android.customer.feed.FeedMode
import com.valritor.android.customer.feed.actions.CatalogViewModel
import com.valritor.android.customer.feed.actions.ProductViewModel
import com.valritor.android.customer.feed.actions.openAddProducts
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.options.ProductAction
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator
import com.valritor.android.uiComponents.GeneralBottomSheetInputFragment
import com.valritor.android.viewmodel.ActivityResolver
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CatalogBridgeModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    val storeRepo by lazy { StoreRepo.getInstance() }
    private val bridgeHelper by lazy { ReactNativeHelper.getInstance() }

    @ReactMethod
    fun addCatalog() {
        // Returns silently when no activity is attached or the host is not an AppCompatActivity;
        // the other methods use the same guard.
        val currentActivity = this.currentActivity as? AppCompatActivity ?: return
        ActivityResolver.findActivity(currentActivity)?.let {
            storeRepo.getStore()?.let { store ->
                if (StoreLimits.getInstance().checkCatalogLimit(it, store)) {
                    GeneralBottomSheetInputFragment.show2(
                        context = it,
                        headerText = "New collection",
                        hint = "eg. Sunglasses",
                        preText = "Collection name",
                        positiveButtonText = "Create collection",
                        key = "ADD_CATALOG"
                    )
                }
            }
        }
    }

    @ReactMethod
    fun openAddProductsBottomSheet() {
        val currentActivity = this.currentActivity as? AppCompatActivity ?: return
        ActivityResolver.findActivity(currentActivity)?.let {
            // ViewModelProvider scoped to the resolved activity gives back the same
            // ProductViewModel on repeated calls from that activity.
            val productViewModel = ViewModelProvider(it).get(ProductViewModel::class.java)
            productViewModel.openAddProducts(it)
        }
    }

    @ReactMethod
    fun openCatalogDetails(catalogId: String) {
        Log.v("catalog id from react", catalogId)
        val currentActivity = this.currentActivity as? AppCompatActivity ?: return
        ActivityResolver.findActivity(currentActivity)?.let {
            // catalogId must be a decimal integer string, since toInt throws NumberFormatException
            // otherwise. For example, "42" becomes CATALOG_ID 42 next to the signed-in store id,
            // inside a map stored under the DATA key, with FeedMode.CATALOG as the mode extra.
            ActivityNavigator.launch(
                it,
                FeedActivity::class.java,
                false,
                block = {
                    val data = hashMapOf<ActivityLauncher.IdExtraKey, Any>(
                        ActivityLauncher.IdExtraKey.STORE_ID to Authenticator.getStoreId(),
                        ActivityLauncher.IdExtraKey.CATALOG_ID to catalogId.toInt(),
                    )
                    it.putExtra("mode", FeedMode.CATALOG)
                    it.putExtra(ActivityLauncher.DataExtraKey.DATA.toString(), data)
                },
            )
        }
    }

    @ReactMethod
    fun openCatalogShareBottomSheet(catalogId: String) {
        val currentActivity = this.currentActivity as? AppCompatActivity ?: return
        ActivityResolver.findActivity(currentActivity)?.let { mContext ->
            val productViewModel = ViewModelProvider(mContext).get(CatalogViewModel::class.java)
            // The catalog is matched by its integer id against the parsed string, so "7" matches
            // id 7; with no store or no match the sheet is not opened.
            storeRepo.getStore()?.let { store ->
                val catalog = store.catalogs.firstOrNull { it.id == catalogId.toInt() }

                catalog?.let {
                    productViewModel.showCatalogDetails(mContext, it)
                }
                return@let
            }
        }
    }

    @ReactMethod
    fun openReArrangeCatalogs() {
        val currentActivity = this.currentActivity as? AppCompatActivity ?: return
        ActivityResolver.findActivity(currentActivity)?.let { mContext ->
            val optionsBS = OptionBottomSheet(
                BottomSheetOptions.getReArrangeOptions2(),
                "More options"
            )
            // Runs on the main dispatcher because the sheet is shown and dismissed on the UI
            // thread; awaitSelection suspends the coroutine until it returns a result.
            GlobalScope.launch(Dispatchers.Main) {
                val result = optionsBS.awaitSelection(mContext)
                if (result.isSuccess()) {
                    dismissBottomSheetSafely(optionsBS)
                    // The selected data is cast to ProductAction; only REORDER navigates, to the
                    // catalog reorder route, and any other choice just closes the sheet.
                    when (result.getData()!! as ProductAction) {
                        ProductAction.REORDER -> RouteNavigator.navigate(
                            mContext,
                            ActionType.CATALOGS_REORDER,
                        )

                        else -> {}
                    }
                }
            }
        }
    }

    @ReactMethod
    fun openSearchCatalogs() {
        val currentActivity = this.currentActivity as? AppCompatActivity ?: return
        // Uses the raw current activity rather than ActivityResolver, and passes the mode as the
        // string "CATALOG".
        RouteNavigator.navigate(
            currentActivity,
            ActionType.MERCHANT_SEARCH,
            hashMapOf("mode" to "CATALOG"),
        )
    }

    /**
     * React Native exposes the module to JavaScript under this name, so it must match what the
     * script side looks up.
     */
    override fun getName(): String {
        return "CatalogBridgeModule"
    }
}
