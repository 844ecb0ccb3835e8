package com.valritor.android.merchant.filters.helper

import com.valritor.android.merchant.filters.CatalogState

/** Injected into the merchant list screens to give them the shared [CatalogState]. */
class MerchantFilterHelperWrapper {
    val catalogState: CatalogState
        get() = CatalogState.getInstance()

    /** A new home screen starts the shared list state afresh: no filter, selection or search. */
    fun init() = catalogState.reset()
}
