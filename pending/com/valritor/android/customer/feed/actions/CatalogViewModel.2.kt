package com.valritor.android.customer.feed.actions

import android.app.ProgressDialog
import com.valritor.android.ProductInfoRepo
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.merchant.filters.CatalogState2
import com.valritor.android.models.Catalog
import com.valritor.android.options.PickerItem
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.BlobViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CatalogViewModel {
  private class MoveProductsAction(
    private val viewModel: CatalogViewModel,
    private val ids: List<Int>,
    private val catalog: Catalog,
    private val targetCatalog: Catalog,
    private val dialog: ProgressDialog,
    private val blobViewModel: BlobViewModel,
  ) {
    suspend fun run() {
      withContext(Dispatchers.IO) {
        // Ids not found in the source catalog are dropped, and the remaining items keep the order
        // of ids.
        val items = ids.mapNotNull { id -> catalog.items.find { item -> item.id == id } }
        val initialItemIndices = items.map { it.idx }
        val initialItemIds = items.map { it.id }
        val extensionRepository = viewModel.getRemoteCatalogs()
        val imageInfos = extensionRepository.fetchForCatalog(catalog.id, initialItemIndices)
        val catalogRepository = viewModel.getCatalogRepository()
        val result = catalogRepository.newItems(targetCatalog, items)
        if (!result.isSuccess) dialog.dismiss()
        // Entries are paired with items by position, so this relies on imageInfos following the
        // order of initialItemIndices.
        imageInfos?.forEachIndexed { index, extensionInfo ->
          extensionInfo?.productId = items[index].id
        }
        extensionRepository.saveProducts(targetCatalog, imageInfos)
        // Temporarily restore the original indices and ids
        val modifiedItemIndices = items.map { it.idx }
        val modifiedItemIds = items.map { it.id }
        // newItems may have changed idx and id, so the original values are put back long enough
        // for the source-catalog removal to match the items, then the new values are restored.
        items.forEachIndexed { index, item ->
          item.idx = initialItemIndices[index]
          item.id = initialItemIds[index]
        }
        // Remove from the source catalog
        catalogRepository.removeItems(catalog, items)
        extensionRepository.deleteItems(catalog, items)
        items.forEachIndexed { index, item ->
          item.idx = modifiedItemIndices[index]
          item.id = modifiedItemIds[index]
        }
        // Without a target catalog idx, the blob updates and the feed refresh are skipped, but the
        // dialog is still dismissed.
        val catalogIdx = targetCatalog.idx ?: return@withContext
        items.forEachIndexed { index, item ->
          val itemIdx = modifiedItemIndices[index] ?: return@forEachIndexed
          // Only items with a description blob need it repointed to the new catalog and item
          // positions.
          if (item.descriptionId.isNotEmpty())
            blobViewModel.updateBlob(
              item.descriptionId,
              hashMapOf("catalogIdx" to catalogIdx, "itemIdx" to itemIdx)
            )
        }
        val feedRepository = viewModel.getFeedRepository()
        feedRepository.refreshEvent().m(Unit)
      }
      // This runs after the IO block returns, on the caller's dispatcher.
      dialog.dismissSafely()
    }
  }

  private object StoreInstanceFactory: (() -> StoreRepo) {
    override fun invoke(): StoreRepo {
      return StoreRepo.getInstance()
    }
  }

  private object ProgressHelperFactory: (() -> StoreLimits) {
    override fun invoke(): StoreLimits {
      return StoreLimits()
    }
  }

  private object CatalogRepositoryFactory2: (() -> ProductInfoRepo) {
    override fun invoke(): ProductInfoRepo {
      return ProductInfoRepo()
    }
  }

  private object MerchantSettingsFactory: (() -> CatalogState2) {
    override fun invoke(): CatalogState2 {
      return CatalogState2.getInstance()
    }
  }

  private class ProductListFirst(private val helper: ProductPickerHelper): (() -> List<PickerItem>) {
    override fun invoke(): List<PickerItem> {
      return helper.catalogPickerItems(true)
    }
  }

  private class ProductListSecond(private val helper: ProductPickerHelper) : (() -> List<PickerItem>) {
    override fun invoke(): List<PickerItem> {
      return helper.catalogPickerItems(true)
    }
  }

  private class ProductListThird(private val helper: ProductPickerHelper) : (() -> List<PickerItem>) {
    override fun invoke(): List<PickerItem> {
      return helper.catalogPickerItems(true)
    }
  }
}
