/*
 * Function object that returns StoreRepo.getInstance() each time it is invoked.
 */
package com.valritor.android.customer.feed.actions

import com.valritor.android.repo.StoreRepo

object CatalogSingletonSupplier : () -> StoreRepo {
    override fun invoke(): StoreRepo = kotlin.run { StoreRepo.getInstance() }
}
