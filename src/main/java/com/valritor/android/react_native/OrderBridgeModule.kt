/*
 * Exposes order and product screens and image sharing to React Native JavaScript as a native
 * module. Each bridge method first resolves the current activity and returns silently when there
 * is none. The two order-screen methods reset a LiveData holder in the shared ReactNativeHelper,
 * register the JS callback on the activity-scoped OrderViewModel, then navigate through
 * RouteNavigator. shareItems parses the JS array, downloads each image off the main thread,
 * watermarks and saves the results, then opens the share flow.
 */
package com.valritor.android.react_native

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.assets.startSharing
import com.valritor.android.common.ActionType
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.AppPaths
import com.valritor.android.common.createWatermarkDrawable
import com.valritor.android.common.MediaHelper
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.showProgressDialog
import com.valritor.android.customer.CustomerSession
import com.valritor.android.customer.feed.product.ProductPreviewActivity as MerchantProductPreviewActivity
import com.valritor.android.models.Item
import com.valritor.android.models.Store
import com.valritor.android.premium.PremiumRequestCode
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.ActivityResolver
import com.valritor.android.viewmodel.OrderViewModel
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderBridgeModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Fetched from the helper singleton on first use and reused after that.
     */
    private val bridgeHelper: ReactNativeHelper by lazy { ReactNativeHelper.getInstance() }

    @ReactMethod
    fun openAddOrder(callback: Callback) {
        val activity = currentActivity as? AppCompatActivity ?: return
        // The secondary orders holder is replaced before the observer is attached and the add
        // screen is opened.
        bridgeHelper.setSecondaryOrders(MutableLiveData())
        val viewModel =
            ViewModelProvider(activity)[OrderViewModel::class.java]
        viewModel.observeAddOrderChange(activity, callback)
        RouteNavigator.navigate(
            activity,
            ActionType.ORDERS_ADD,
            mapOf(Pair("mode", "ORDER")),
        )
    }

    @ReactMethod
    fun openEditOrderScreen(orderId: String, callback: Callback) {
        val activity = currentActivity as? AppCompatActivity ?: return
        // The primary holder is reset here, unlike the secondary one used by openAddOrder.
        bridgeHelper.setPrimaryOrders(MutableLiveData())
        val viewModel =
            ViewModelProvider(activity)[OrderViewModel::class.java]
        viewModel.observeOrderChange(activity, callback)
        RouteNavigator.navigate(
            activity,
            ActionType.EDIT_ORDER_ITEMS,
            mapOf(Pair("orderId", orderId)),
        )
    }

    @ReactMethod
    fun openOrdersSearch() {
        val activity = currentActivity as? AppCompatActivity ?: return
        RouteNavigator.navigate(
            activity,
            ActionType.MERCHANT_SEARCH,
            mapOf(Pair("mode", "ORDER")),
        )
    }

    @ReactMethod
    fun openProductPage(catalogIdx: Int, productIdx: Int) {
        if (currentActivity == null) return
        val activity = ActivityResolver.findActivity(currentActivity) ?: return
        // Without a store in storeHolder nothing is set and no screen opens.
        val store: Store = (RouteNavigator.storeHolder.value as Store?) ?: return
        // catalogIdx is matched against each catalog's id, not its list position. If no catalog or
        // product matches, product is null, and that null is still passed to the session before
        // the preview launches.
        val catalog = store.catalogs.firstOrNull { it.id == catalogIdx }
        val product: Item? = catalog?.findByIdx(productIdx)
        CustomerSession.setProduct(product)
        CustomerSession.setProductMediaAssets(FirebaseSession.uid)
        CustomerSession.setCatalogId(catalogIdx)
        ActivityNavigator.launch(
            activity,
            MerchantProductPreviewActivity::class.java,
            false,
            PremiumRequestCode.PREVIEW_ITEM_REQUEST_CODE.value,
        )
    }

    @ReactMethod
    fun shareItems(items: ReadableArray) {
        val activity = currentActivity as? AppCompatActivity ?: return
        val list: MutableList<ShareableItem> = mutableListOf()
        val uriList = mutableListOf<Pair<String, String>>()
        var index = 0
        // The dialog is shown at once and is dismissed only at the end of the coroutine, after
        // every download and watermark.
        val progressDialog = showProgressDialog(activity, "Generating your images")
        // Each entry must hold string fields "name" and "image"; org.json getString throws if
        // either is missing.
        val readableArray = bridgeHelper.toJsonArray(items)
        for (i in 0 until readableArray.length()) {
            val readableMap = readableArray.getJSONObject(i)
            val name = readableMap.getString("name")
            val uri = readableMap.getString("image")
            list.add(ShareableItem(name, uri))
        }
        GlobalScope.launch(Dispatchers.Main) {
            val images = mutableListOf<String>()
            // This lambda's index shadows the outer counter and is the item's position in list.
            list.forEachIndexed { index, item ->
                val path =
            "${AppPaths.getCacheDirectory()}/trash/100-500-900-$index.jpg"
                withContext(Dispatchers.IO) {
                    File(path).delete()
                    MediaHelper.downloadImage(path, item.image)
                }
                val file = File(path)
                // Items whose download produced no file are dropped, so uriList can be shorter
                // than list.
                if (file.exists()) {
                    uriList.add(Pair(path, item.name))
                }
            }
            // At most maxPhotos images are shared. For example, with 5 downloads and a limit of 3,
            // only the first 3 are watermarked.
            uriList.subList(0, min(uriList.size, MediaHelper.maxPhotos))
                .map {
                    val drawable = createWatermarkDrawable(activity, it.second, it.first)
                    // The outer counter numbers saved images 0, 1, 2 in the order they are
                    // processed.
                    images.add(MediaHelper.saveToTrash(index++, drawable, 100))
                }
            progressDialog.dismiss()
            activity.startSharing(images = images)

        }
    }

    /**
     * React Native exposes the module to JavaScript under this name.
     */
    override fun getName(): String {
        return "OrderBridgeModule"
    }
}
