/*
 * Backs a template editor screen with store details and shares a rendered view as an image. The
 * store repository is fetched lazily, once per view model. shareImage captures the view, writes it
 * to a temp file off the main thread and passes the text and file to the sharing helper.
 */
package com.valritor.android

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.assets.ActivityHelper.startSharing
import com.valritor.android.common.MediaHelper
import com.valritor.android.common.ShareTextHelper
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.models.PremiumType
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.activityResolver
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateViewModel : ViewModel() {
  fun getStoreName(): String? {
    return getStoreHolder().getStore()?.meta?.name
  }

  fun getLogoUrl(): String {
    return MediaHelper.cachedPath("${FirebaseSession.uid}_logo")
  }

  fun getStoreHolder() = storeLazy.value

  fun shareImage(view: View, message: String) {
    val activity = view.context.activityResolver() as AppCompatActivity
    var shareText = PlaceholderResolver().fillPlaceholders(message)
    // Without a store nothing is shared, even though the text has already been built.
    val store = StoreRepo.getInstance().getStore() ?: return
    // Stores without a premium package get the share footer appended
    if (store.meta.packageType != PremiumType.vip &&
      store.meta.packageType != PremiumType.ultimate
    ) {
      shareText += ShareTextHelper.INSTANCE.footer
    }
    // Capture runs on the main thread, where views must be read; only the file write moves to the
    // IO dispatcher.
    viewModelScope.launch(Dispatchers.Main) {
      val captured = MediaHelper.captureView(view)
      val imgPath =
        withContext(Dispatchers.IO) { MediaHelper.saveToTemp("template", captured) }
      val imgFile = File(imgPath)
      activity.startSharing(text = shareText, imgFile = imgFile, directShare = false)
    }
  }

  /**
   * Declared after the functions that read it, but initialised when the object is constructed, so
   * it is ready before any call.
   */
  private val storeLazy = lazy { StoreRepo.getInstance() }

  /** The caption the template editor starts with: the store's name. */
  fun overlayText(): String? = getStoreName()

  /** Local path of the store logo the editor places first. */
  fun logoPath(): String = getLogoUrl()

  fun share(view: View, message: String) = shareImage(view, message)
}
