package com.valritor.android.merchant.filters.helper

import com.valritor.android.merchant.filters.CatalogState

/** Injected into the merchant list screens to give them the shared [CatalogState]. */
class MerchantFilterHelperWrapper {
    val catalogState: CatalogState
        get() = CatalogState.getInstance()
}
