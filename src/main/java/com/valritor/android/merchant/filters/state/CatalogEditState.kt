package com.valritor.android.merchant.filters.state

import androidx.lifecycle.x_2

/** Which catalog (by its index in the store) the merchant asked to edit. */
class CatalogEditState {
    /** Set to the catalog index each time editing is asked for. */
    val editCatalogLiveData = x_2<Int>()

    fun editCatalog(catalogIdx: Int) {
        editCatalogLiveData.m(catalogIdx)
    }
}
