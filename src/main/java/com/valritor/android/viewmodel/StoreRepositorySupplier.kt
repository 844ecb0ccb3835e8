/*
 * Function object that returns StoreRepo.getInstance() on each invocation, as a supplier lambda.
 */
package com.valritor.android.viewmodel

import com.valritor.android.repo.StoreRepo

internal object StoreRepositorySupplier : () -> StoreRepo {
    override fun invoke(): StoreRepo = StoreRepo.getInstance()
}
