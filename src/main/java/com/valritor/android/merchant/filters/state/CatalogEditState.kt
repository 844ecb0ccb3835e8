package com.valritor.android.merchant.filters.state

import androidx.lifecycle.MutableLiveData
/** Which catalog (by its index in the store) the merchant asked to edit. */
class CatalogEditState {
    /** Set to the catalog index each time editing is asked for. */
    val editCatalogLiveData = MutableLiveData<Int>()

    fun editCatalog(catalogIdx: Int) {
        editCatalogLiveData.setValue(catalogIdx)
    }
}
