package com.valritor.android.merchant.orders

import androidx.lifecycle.MutableLiveData
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.filters.CatalogState

/** True while the list shows check boxes for picking several rows. */
internal val CatalogState.isSelectionMode: Boolean
    get() = isSelecting

/** The filter the list is showing; posting it again reloads the list. */
internal val CatalogState.selectionLiveData: MutableLiveData<String?>
    get() = filterLiveData

internal val CatalogState.selectedId: String?
    get() = selectedFilter

/** Keeps the selected rows in step with the row's checked state. */
internal fun CatalogState.onItemSelected(item: MerchantData) {
    val items = getSelectedItems()
    if (item.isSelected) {
        if (items.none { it.key == item.key }) items.add(item)
    } else {
        items.removeAll { it.key == item.key }
    }
    editStatusVisible.value = items.isNotEmpty()
}
