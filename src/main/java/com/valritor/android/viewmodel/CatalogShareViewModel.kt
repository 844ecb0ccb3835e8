/*
 * Backs the share options for one catalog. Each public View-taking method is a click handler that
 * resolves the hosting activity from the view, then shares images, shares a link, opens the video
 * screen, opens the catalog URL or exports a PDF. Repositories and helpers are fetched lazily as
 * singletons. Completed shares of images, the link or the video call recordShare, which bumps the
 * catalog's share counter and hands it to the activity-scoped CatalogsViewModel; the PDF export
 * and URL opening do not.
 */
package com.valritor.android.viewmodel

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.IntentHelper.openUrl
import com.valritor.android.assets.startSharing
import com.valritor.android.catalog_video.CatalogVideoActivity
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.MediaHelper
import com.valritor.android.common.ShareTextHelper
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showProgressDialog
import com.valritor.android.merchant.MerchantCards
import com.valritor.android.models.Catalog
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.webviews.ValritorWebActivity
import com.valritor.android.webviews.WebViewPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CatalogShareViewModel(
    val catalog: Catalog,
    val includeImages: Boolean,
    private val includeVideo: Boolean,
    val isPreview: Boolean,
    mode: String,
    val shareSource: String?
): ViewModel() {
     /**
      * Assigned only inside recordShare, so reading it before the first recorded share throws
      * UninitializedPropertyAccessException.
      */
     lateinit var catalogsViewModel: CatalogsViewModel
     val isSourceMissing = shareSource == null
     /**
      * True only when both images and video are excluded, which switches label to "Others".
      */
     val isOthers = !includeImages && !includeVideo
     val label = if (isOthers) "Others" else "Share"

     val catalogRepository by lazy { MetaRepo.getInstance() }
     val storeRepository by lazy { StoreRepo.getInstance() }
     private val merchantRepository by lazy { MerchantCards.getInstance() }
     val analytics by lazy { AnalyticsTracker.getInstance() }
     val toaster by lazy {
          StoreLimits.getInstance()
     }

     fun openCatalogVideo(view: View, isWhatsapp: Boolean) {
          // The !! throws a NullPointerException if no activity can be resolved from the view's
          // context.
          val activity = ActivityResolver.findActivity(view.context)!!
          val store = storeRepository.getStore()
          // With no store, nothing is launched and no share is recorded.
          store?.let {
               ActivityLauncher.INSTANCE.launch(activity, CatalogVideoActivity::class.java, false, -1, hashMapOf()) { intent ->
                    intent.putExtra("idx", store.catalogIdx(catalog))
                    intent.putExtra("whatsapp", isWhatsapp)
               }
               recordShare(activity)
          }
     }

     fun openVideoWhatsapp(view: View) {
          openCatalogVideo(view, true)
     }

     fun getShortUrl(): String {
          val meta = catalogRepository.getCurrentMeta()
          // Falls back to an empty string when there is no current meta.
          return meta?.let {
               val catalogUrl = catalog.catalogUrl(it)
               if (catalogUrl.length > 50) {
                    "${catalogUrl.substring(0..26).removePrefix("https://www.")}...."
               } else {
                    "${catalogUrl.removePrefix("https://www.")}"
               }
          } ?: ""
     }

     fun openCatalogUrl(view: View) {
          val meta = catalogRepository.getCurrentMeta()
          // Does nothing when no meta is loaded, since the URL is built from it.
          meta?.let {
               val activity = ActivityResolver.findActivity(view.context)!!
               val catalogUrl = catalog.catalogUrl(it)
               openUrl(activity, catalogUrl)
          }
     }

     fun recordShare(context: Context) {
          // The cast throws ClassCastException unless the context is an AppCompatActivity. Scoping
          // the provider to the activity means the CatalogsViewModel instance is shared with
          // anything else using that activity.
          val activity = context as AppCompatActivity
          catalogsViewModel = ViewModelProvider(activity).get(CatalogsViewModel::class.java)
          // Incremented before updateShareCount so the new total is what gets passed along.
          catalog.shares += 1
          catalogsViewModel.updateShareCount(activity, catalog)
          toaster.markOnboardingComplete(context)
     }

     fun shareImages(view: View, isWhatsapp: Boolean) {
          val activity = ActivityResolver.findActivity(view.context)!!
          // Runs in viewModelScope, so a share still in progress is cancelled when this ViewModel
          // is cleared.
          viewModelScope.launch {
               shareImagesFromStartIdx(activity, isWhatsapp, 0)
          }
     }

     suspend fun shareImagesFromStartIdx(activity: AppCompatActivity, isWhatsapp: Boolean, startIdx: Int) {
          val progressDialog = activity.showProgressDialog("Generating your images")
          // Image generation runs on the IO dispatcher while the progress dialog stays up;
          // startIdx and shareSource are passed through as startIndex and subCat.
          val imagePaths = withContext(Dispatchers.IO) {
               MediaHelper.imagePaths(activity, catalog, startIndex = startIdx, subCat = shareSource)
          }
          progressDialog.dismiss()
          // An empty result shows the add-product-images message and neither shares nor records
          // anything.
          if (imagePaths.isEmpty()) {
               activity.showMessageWithCallback(activity.getString(R.string.add_product_images))
          } else {
               activity.startSharing(
                    images = imagePaths,
                    isWaInstalled = isWhatsapp
               )
               // Only the first batch records a share, so later batches do not raise the count
               // again.
               if (startIdx == 0) recordShare(activity)
               // A full batch means more products may remain; offer to share the next batch
               if (imagePaths.size == MediaHelper.maxPhotos) {
                    activity.showMessageWithCallback("Shared ${MediaHelper.maxPhotos} products.. share more?") {
                         viewModelScope.launch {
                              // Recurses with the next offset; if maxPhotos were 10, the second
                              // batch starts at 10 and the third at 20. This stops once a batch
                              // comes back smaller than maxPhotos.
                              shareImagesFromStartIdx(activity, isWhatsapp, startIdx + MediaHelper.maxPhotos)
                         }
                    }
               }
          }
     }

     fun shareImagesDefault(view: View) {
          // Passes includeImages as the isWhatsapp flag, as the other Default handlers do.
          shareImages(view, includeImages)
     }

     fun shareImagesForced(view: View) {
          shareImages(view, true)
     }

     fun openVideoDefault(view: View) {
          openCatalogVideo(view, includeImages)
     }

     fun exportCatalogPdf(view: View) {
          val activity = ActivityResolver.findActivity(view.context)!!
          // Records a catalog_pdf analytics event; unlike the share paths, this does not call
          // recordShare.
          analytics.trackProductOperation(activity, "catalog_pdf", "single", null, null, null)
          ActivityLauncher.INSTANCE.launch(activity, ValritorWebActivity::class.java, false, -1, hashMapOf())
          { intent ->
               intent.putExtra("catalogIdx", catalog.idx.toString())
               intent.putExtra("mode", WebViewPage.EXPORT_CATALOG_PDF)
               intent.putExtra("openFile", true)
               intent.putExtra("name", "catalog-pdf-${catalog.idx}")
          }
     }

     fun shareCatalogLink(view: View, isWhatsapp: Boolean) {
          val meta = catalogRepository.getCurrentMeta()
          // Does nothing when no meta is loaded. Otherwise the message text is built from the
          // catalog, the meta and shareSource.
          meta?.let {
               val activity = ActivityResolver.findActivity(view.context)!!
               activity.startSharing(
                    message = ShareTextHelper.INSTANCE.buildCatalogMessage(catalog, meta, shareSource),
                    isWaInstalled = isWhatsapp
               )
               recordShare(activity)
          }
     }

     fun shareLinkDefault(view: View) {
          shareCatalogLink(view, includeImages)
     }

     fun shareLinkViaWhatsapp(view: View) {
          shareCatalogLink(view, true)
     }
}
