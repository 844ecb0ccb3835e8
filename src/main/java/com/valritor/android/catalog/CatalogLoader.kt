package com.valritor.android.catalog

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.models.Catalog
import com.valritor.android.models.Combination
import com.valritor.android.models.Item
import com.valritor.android.options.PickerItem
import com.valritor.android.options.ProductPickerHelper

/**
 * A selection sheet over the store's catalogs: [load] asks the owner for one catalog,
 * [loadProduct] for one catalog and then one of its products. [hasResult] tells whether the
 * owner picked what was asked for; a dismissed sheet leaves no result.
 *
 * The component screen's form: set a sheet up with the setters, then [showCollectionSheet] or
 * [showProductSheet]; [isConfirmed] tells whether the owner confirmed a choice, and [result] holds it.
 */
class CatalogLoader(private val context: AppCompatActivity) {

    class Selection(var catalog: Catalog? = null, var item: Item? = null) {
        val selectedCatalog: Catalog? get() = catalog
        var selectedCatalogs: List<Catalog> = emptyList()
        val selectedProduct: Item? get() = item
        var selectedProducts: List<Item> = emptyList()
        var selectedVariant: Combination? = null
    }

    val result = Selection()
    private var wantsItem = false
    /** The product sheet's catalog chips stay off unless asked for. */
    private val sheet = ProductPickerHelper(context).apply { setShowPrices(false) }
    var isConfirmed = false
        private set

    fun setCollectionsProvider(provider: () -> List<PickerItem>) = sheet.setCatalogProvider(provider)
    fun loadCollections(): List<PickerItem> = sheet.catalogPickerItems()
    fun setTitle(title: String) = sheet.setCatalogLabel(title)
    fun setMultipleCollections(multiple: Boolean) = sheet.setMultiCatalog(multiple)
    fun setSelectAllEnabled(enabled: Boolean) = sheet.setAllowSelectAll(enabled)
    fun setShowFooter(show: Boolean) = sheet.setHideCatalogs(!show)
    /** The picker's sheet sets its search and header itself: these keep its defaults. */
    fun setSearchEnabled(enabled: Boolean) {}
    fun setShowSearch(show: Boolean) {}
    fun setShowHeader(show: Boolean) {}

    fun setProductsProvider(provider: (Catalog?) -> List<PickerItem>) = sheet.setItemsProvider(provider)
    fun loadProducts(catalog: Catalog?, includeHidden: Boolean): List<PickerItem> =
        sheet.itemPickerItems(catalog, includeHidden)
    fun setMultipleProducts(multiple: Boolean) = sheet.setPluralLabels(multiple)
    fun setVariantsEnabled(enabled: Boolean) = sheet.setVariantMode(enabled)
    fun setCatalogFilterEnabled(enabled: Boolean) = sheet.setShowPrices(enabled)

    suspend fun showCollectionSheet() {
        sheet.pickCatalog()
        isConfirmed = sheet.isSelectionValid()
        result.catalog = sheet.selection.catalog
        result.selectedCatalogs = sheet.selection.catalogs
    }

    suspend fun showProductSheet() {
        sheet.pickProducts()
        isConfirmed = sheet.isSelectionValid()
        result.catalog = sheet.selection.catalog
        result.item = sheet.selection.item
        result.selectedProducts = sheet.selection.items
        result.selectedVariant = sheet.selection.combination
    }

    fun hasResult(): Boolean = if (wantsItem) result.item != null else result.catalog != null

    suspend fun load() {
        val picker = ProductPickerHelper(context)
        picker.updateLabels()
        picker.pickCatalogs()
        if (picker.isSelectionValid() && picker.selection.catalogs.isNotEmpty()) {
            result.catalog = picker.firstSelectedCatalog()
        }
    }

    suspend fun loadProduct() {
        wantsItem = true
        load()
        val catalog = result.catalog ?: return
        val picker = ProductPickerHelper(context)
        picker.setSelectedCatalog(catalog)
        picker.pluralLabels = false
        picker.updateLabels()
        picker.pickItemsFromCatalog()
        if (picker.isSelectionValid()) result.item = picker.selection.item
    }
}
