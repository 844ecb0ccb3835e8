/*
 * A function object that returns StoreRepo.getInstance() each time it is called.
 */
package com.valritor.android.bulk_edit

import com.valritor.android.repo.StoreRepo

internal object StoreSettingsProvider : () -> StoreRepo {
    override fun invoke(): StoreRepo = StoreRepo.getInstance()
}
