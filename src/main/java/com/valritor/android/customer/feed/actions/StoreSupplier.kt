/*
 * Returns CatalogRepository.instance() on each call, as a function with no arguments.
 */
package com.valritor.android.customer.feed.actions

import com.valritor.android.store.CatalogRepository

object StoreSupplier : () -> CatalogRepository {
    override fun invoke(): CatalogRepository = CatalogRepository.instance()
}
