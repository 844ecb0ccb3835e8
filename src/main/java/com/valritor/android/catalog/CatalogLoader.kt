package com.valritor.android.catalog

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.options.ProductPickerHelper

/**
 * A selection sheet over the store's catalogs: [load] asks the owner for one catalog,
 * [loadProduct] for one catalog and then one of its products. [hasResult] tells whether the
 * owner picked what was asked for; a dismissed sheet leaves no result.
 */
class CatalogLoader(private val context: AppCompatActivity) {

    class Selection(var catalog: Catalog? = null, var item: Item? = null)

    val result = Selection()
    private var wantsItem = false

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
