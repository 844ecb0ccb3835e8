/*
 * Returns StoreRepo.getInstance() each time it is invoked as a function.
 */
package com.valritor.android.bootstrap

import com.valritor.android.repo.StoreRepo

internal object StoreDataSourceProvider : Function0<StoreRepo> {
    override fun invoke(): StoreRepo = StoreRepo.getInstance()
}
