package com.valritor.android.merchant

import com.valritor.android.merchant.filters.CatalogState

/**
 * Entry to the state the merchant cards share: the filter and selection of the merchant lists.
 */
object MerchantCards {
    @JvmStatic
    fun getInstance(): CatalogState = CatalogState.getInstance()
}
