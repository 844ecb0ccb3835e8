/*
 * Lets the user choose what a banner opens and turns that choice into readable text. fetchAction
 * asks for an action type first. For a product or catalog, it awaits a picker from the
 * activity-scoped ProductCollectorViewModel and builds a ThemeAction from the pick. For a page or
 * link, it only opens a bottom sheet and returns null. describeAction reads a ThemeAction back
 * against the current store and the page list.
 */
package com.valritor.android.themes.components.theme_router

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Catalog
import com.valritor.android.models.Store
import com.valritor.android.pages.PageInfoViewModel
import com.valritor.android.productpicker.ProductCollectorViewModel
import com.valritor.android.themes.components.banner.BannerAction
import com.valritor.android.themes.components.core.Component
import com.valritor.android.uiComponents.InputBottomSheet
import unnamed.PageBottomListSheet

class ThemeActionViewModel : ViewModel() {
  /**
   * Both singletons are fetched on first use, through getStore or getPages.
   */
  private val storeLazy = lazy { StoreRepository.StoreHolderFactory.getInstance() }
  private val pagesLazy = lazy { PageInfoViewModel.getInstance() }
  fun getPages(): PageInfoViewModel {
    return pagesLazy.value
  }

  fun getStore(): StoreRepository {
    return storeLazy.value
  }

  /**
   * Suspends through up to two dialogs. Returns null on cancel, on an unhandled type, and always
   * for page and link.
   */
  suspend fun fetchAction(context: AppCompatActivity): ThemeAction? {
    // The picker ViewModel is scoped to the activity, so it is shared with other users of that
    // activity.
    val viewModel = ViewModelProviders.of(context).get(ProductCollectorViewModel::class.java)
    val dialog = OptionBottomSheet(RouterLinkActions.getLinkActions(), "Choose action type")
    val result = dialog.awaitSelection(context)
    dialog.dismiss()
    // A selection that returns no data stops here, before any picker opens.
    val action = result.getData() as BannerAction? ?: return null
    return when (action) {
      BannerAction.ACTION_PRODUCT -> {
        val productRes = viewModel.getSingleProduct(context)
        if (productRes.isSuccess()) {
          val productInfo = productRes.getData() as Component.ProductData.ProductInfo?
          productInfo?.let {
            // Indices are stored as strings, converted from the picked catalog id and product idx.
            ThemeAction(
                catalogIdx = it.catalogId?.toString(),
                productIdx = it.product?.idx?.toString()
            )
          }
        } else null
      }
      BannerAction.ACTION_CATALOG -> {
        val catalogRes = viewModel.getSingleCatalog(context)
        if (catalogRes.isSuccess()) {
          val catalog = catalogRes.getData() as Catalog?
          ThemeAction(catalogIdx = catalog?.idx?.toString())
        } else null
      }
      BannerAction.ACTION_PAGE -> {
        // Only shows the sheet. The page picked there is not returned by this call.
        PageBottomListSheet().show(context.supportFragmentManager, "PageBottomList")
        null
      }
      BannerAction.ACTION_LINK -> {
        InputBottomSheet.show(
            context,
            title = "Enter Link", bottomNoteText = "eg. https://greengrocer.example/contact",
            hintValue = "Link",
            feedbackContext = "ACTION_LINK"
        )
        // The link typed into the sheet is not returned by this call.
        null
      }
      else -> null
    }
  }

  /**
   * Checks product first, then catalog, page and link. For example, catalogIdx "2" with productIdx
   * "5" gives "Product" plus the name of item 5 in catalog 2. It returns "" when there is no
   * current store or when no field is set.
   */
  fun describeAction(bannerAction: ThemeAction): String {
    val store = getStore().getCurrentStore() as Store? ?: return ""

    bannerAction.let {

      // A product is described only when both indices are set. A product index without a catalog
      // falls through to the checks below.
      it.productIdx?.let { productId ->
        it.catalogIdx?.let { catalogId ->
          return "Product " + store.fetchCatalogFromIdx(catalogId.toInt())
              ?.items?.firstOrNull { it.id == productId.toInt() }?.name + " will open when this banner is clicked"
        }
      }
      if (it.catalogIdx != null) {
        // Indices are parsed with toInt, so a non-numeric catalogIdx throws NumberFormatException.
        val catalog = store.fetchCatalogFromIdx(bannerAction.catalogIdx!!.toInt())
        return catalog?.name + " will open when this banner is clicked"
      } else if (it.pageId != null) {
        // The page id is turned into a page name through the page list.
        return "Page " + getPages().getPageName(it.pageId!!) + " will open when this banner is clicked"
      } else if (it.link != null) {
        return "Link " + it.link + " will open when this banner is clicked"
      }
    }
    return ""
  }
}
