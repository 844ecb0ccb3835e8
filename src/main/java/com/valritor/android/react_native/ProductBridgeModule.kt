/*
 * Exposes product actions to React Native: picking ready-made images from a bottom sheet, and
 * editing or sharing the product held in CustomerSession. Image picking registers an observer on
 * the suggestion helper's loaded-images data with the activity as lifecycle owner, then shows a
 * non-cancelable sheet. When the observer fires, the selected images go back through the callback
 * and the helper is reset. Edit and share work only when CustomerSession has both a product and a
 * catalog id; they load these into the activity-scoped ProductViewModel with setProduct before
 * acting.
 */
package com.valritor.android.react_native

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.customer.CustomerSession
import com.valritor.android.customer.feed.actions.ProductViewModel
import com.valritor.android.customer.feed.actions.openEditScreen
import com.valritor.android.customer.feed.actions.setProduct
import com.valritor.android.customer.feed.actions.share
import com.valritor.android.pexel.ImageSuggestionHelper
import com.valritor.android.pexel.PexelBingImageBottomSheet
import com.valritor.android.viewmodel.ActivityResolver
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProductBridgeModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return "ProductBridgeModule"
  }

  /**
   * This helper holds the picked images between the sheet and the observer below, so its state is
   * shared and gets cleared after each delivery.
   */
  private val productImageSuggestionHelper by lazy { ImageSuggestionHelper.getInstance() }

  @ReactMethod
  fun getReadyMadeImages(callback: Callback) {
    currentActivity?.let { activity ->
      ActivityResolver.findActivity((activity as AppCompatActivity))?.let { ac ->
        GlobalScope.launch(Dispatchers.Main) {
          val db = productImageSuggestionHelper.getImagesLoaded()
          db.observe(ac) {
            callback.invoke(productImageSuggestionHelper.getSelectedImages())
            // Resetting after the hand-off means the next sheet starts without the previous
            // selection.
            productImageSuggestionHelper.reset()
          }
        }
        PexelBingImageBottomSheet().apply {
          arguments = Bundle().apply {
            putBoolean("isNewInfra", true)
          }
          // The sheet cannot be dismissed by tapping outside or pressing back, so it closes only
          // through its own controls.
          isCancelable = false
          show(ac.supportFragmentManager, "PexelBingImageBottomSheet")
        }
      }
    }
  }

  @ReactMethod
  fun openEditProduct() {
    val product = CustomerSession.getProduct()
    val editMode = CustomerSession.getCatalogId()
    if (product != null && editMode != null) {
      // This path uses currentActivity directly without ActivityResolver; a non-AppCompatActivity
      // makes the safe cast yield null, and the method returns.
      val activity = currentActivity as? AppCompatActivity ?: return
      val viewModel = ViewModelProvider(activity)[ProductViewModel::class.java]
      // The catalog id is passed as the first argument, before the product, and is loaded before
      // the edit screen is opened.
      viewModel.setProduct(editMode, product)
      viewModel.openEditScreen(activity)
    }
  }

  @ReactMethod
  fun shareProduct() {
    currentActivity?.let { activity ->
      ActivityResolver.findActivity((activity as AppCompatActivity))?.let { ac ->
        val product = CustomerSession.getProduct()
        val editMode = CustomerSession.getCatalogId()
        if (product != null && editMode != null) {
          val activity = currentActivity as AppCompatActivity
          val viewModel = ViewModelProvider(activity)[ProductViewModel::class.java]
          viewModel.setProduct(editMode, product)
          // share receives the resolved activity ac, while the view model is scoped to
          // currentActivity.
          viewModel.share(ac)
        }
      }
    }
  }
}
