/*
 * Returns StoreRepo.instance() on each call, as a function with no arguments.
 */
package com.valritor.android.customer.feed.actions

import com.valritor.android.repo.StoreRepo

object CatalogSettingsSupplier : () -> StoreRepo {
    override fun invoke(): StoreRepo = StoreRepo.instance()
}
