/*
 * Turns a JavaScript array of product objects into Item instances and hands them, with the target
 * catalog, to the activity-scoped UseProductsViewModel. Nothing happens without a loaded store or
 * a current AppCompatActivity.
 */
package com.valritor.android.react_native

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.customer.feed.viewmodels.UseProductsViewModel
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.repo.StoreRepo
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import org.json.JSONException

class InventoryBridgeModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    private val storeRepo by lazy { StoreRepo.getInstance() }
    private val bridgeHelper by lazy { ReactNativeHelper.getInstance() }

    @ReactMethod
    @Throws(JSONException::class)
    fun addReadyMadeProducts(catalogId: String, data: ReadableArray) {
        val gson = com.google.gson.Gson()
        val jsonArray = bridgeHelper.toJsonArray(data)
        val store = storeRepo.getStore()
        store?.let {
            // A catalog with the parsed id must exist, because firstOrNull yields null otherwise
            // and !! throws.
            val catalog = it.catalogs.firstOrNull { c -> c.id == catalogId.toInt() }!!
            // This return leaves addReadyMadeProducts itself, not only the let block.
            val activity = this.currentActivity as? AppCompatActivity ?: return
            val tempProducts = ArrayList<Item>()
            (0 until jsonArray.length()).forEach { index ->
                val product = jsonArray.getJSONObject(index)
                // Each entry needs "name", "price" and "image", and getString throws JSONException
                // on a missing key. A price such as "12.5" becomes 12.5, while non-numeric text
                // throws NumberFormatException.
                tempProducts.add(Item().apply {
                    name = product.getString("name")
                    price = product.getString("price").toDouble()
                    photos.add(ItemPhoto(photoUrl = product.getString("image")))
                })
            }
            val model: UseProductsViewModel = ViewModelProvider(activity).get(UseProductsViewModel::class.java)
            model.addProducts(activity,catalog,tempProducts)

        }
    }

    override fun getName(): String {
        return "InventoryBridgeModule"
    }
}
