/*
 * Supplies the shared StoreRepo instance whenever this zero-argument function is invoked.
 */
package com.valritor.android.options

import com.valritor.android.repo.StoreRepo

internal object AppDataStoreSupplier : () -> StoreRepo {
    override fun invoke(): StoreRepo {
        return StoreRepo.getInstance()
    }
}
