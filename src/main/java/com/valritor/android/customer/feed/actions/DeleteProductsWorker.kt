package com.valritor.android.customer.feed.actions

import android.app.ProgressDialog
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.viewmodel.BlobViewModel

/**
 * Deletes products from a catalog the way CatalogViewModel.deleteProducts does: each item's
 * description blob first (items with an empty descriptionId have none), then the items from the
 * local catalog and then from the remote product info. The caller dismisses the dialog after run.
 */
internal class DeleteProductsWorker(
    private val viewModel: CatalogViewModel,
    private val products: List<Item>,
    private val catalog: Catalog,
    private val blobViewModel: BlobViewModel,
    @Suppress("unused") private val dialog: ProgressDialog
) {
    suspend fun run() {
        products.forEach { item ->
            if (item.descriptionId.isNotEmpty()) {
                blobViewModel.deleteBlob(item.descriptionId)
            }
        }
        viewModel.catalogRepository.removeItems(catalog, products)
        viewModel.remoteCatalogs.deleteItems(catalog, products)
    }
}
