/*
 * Function object that returns CatalogState.getInstance() whenever it is invoked, usable wherever
 * a supplier lambda fits.
 */
package com.valritor.android.viewmodel

import com.valritor.android.merchant.filters.CatalogState

internal object MerchantSessionSupplier : () -> CatalogState {
    override fun invoke(): CatalogState = CatalogState.getInstance()
}
