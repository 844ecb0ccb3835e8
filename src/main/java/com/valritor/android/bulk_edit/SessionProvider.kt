package com.valritor.android.bulk_edit

import com.valritor.android.repo.StoreRepo

/**
 * Supplies the shared StoreRepo instance.
 */

internal object SessionProvider: () -> StoreRepo {

    override fun invoke(): StoreRepo {
        return StoreRepo.getInstance()
    }

}
