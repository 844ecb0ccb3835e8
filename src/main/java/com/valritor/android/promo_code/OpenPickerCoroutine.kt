/*
 * Runs the product picker for a promo and publishes the chosen targets to a LiveData as
 * ProductDetail entries. With productMode false it offers the store's catalogs for
 * multi-selection, and otherwise it offers items. Rows already in the view model's catalogProducts
 * or itemProducts start preselected. The helper's providers and flags are set before the pick
 * call, and its selection is read only after that call returns.
 */
package com.valritor.android.promo_code

import androidx.lifecycle.MutableLiveData
import com.valritor.android.customer.feed.components.product_feed.ProductDetail
import com.valritor.android.models.Store
import com.valritor.android.options.PickerItem
import com.valritor.android.options.ProductPickerHelper
import kotlinx.coroutines.CoroutineScope

internal class OpenPickerCoroutine(
    private val viewModel: PromoViewModel,
    private val helper: ProductPickerHelper,
    private val productMode: Boolean,
    private val store: Store,
    private val liveData: MutableLiveData<List<ProductDetail>>,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val details = mutableListOf<ProductDetail>()
        if (!productMode) {
            // Each catalog row shows its item count, e.g. a catalog holding 3 items reads "3
            // products".
            helper.catalogProvider = {
                store.catalogs.map {
                    PickerItem(
                        it.id,
                        it.name,
                        "${it.items.size} products",
                        it.items.firstOrNull()?.photos?.firstOrNull()
                    ).apply {
                        // Pre-select catalogs already attached to the promo
                        isSelected = viewModel.catalogProducts.find { product -> product.catalogIdx == id } != null
                    }
                }
            }
            helper.pluralLabels = false
            helper.multiCatalog = true
            helper.catalogLabel = "Select collections"
            helper.pickCatalog()
            // Collection mode yields details carrying only a catalog id.
            for (detail in helper.selection.selectedCatalogs) {
                details.add(ProductDetail(detail.id))
            }
        } else {
            helper.itemsProvider = { catalog ->
                helper.itemPickerItemsOrDefaults(null, true)
                    .onEach { it.isSelected = viewModel.itemProducts.find { item -> item.itemIdx == it.id } != null }
            }
            helper.allowHiddenItems = true
            helper.pluralLabels = true
            helper.multiCatalog = false
            helper.showPrices = true
            helper.pickProducts()
            // Every picked item shares this one catalog id, which is null when no catalog is
            // selected.
            val catalogId = helper.selection.selectedCatalog?.id
            for (detail in helper.selection.selectedItems) {
                details.add(ProductDetail(catalogId, detail.id))
            }
        }
        // setValue must run on the main thread, so this has to be launched there; an empty list
        // still replaces the previous value.
        liveData.setValue(details)
    }
}
