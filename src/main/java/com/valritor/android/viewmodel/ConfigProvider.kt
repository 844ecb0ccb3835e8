/*
 * Function-typed object that supplies the store repository by calling StoreRepo.getInstance() on
 * every use.
 */
package com.valritor.android.viewmodel

import com.valritor.android.repo.StoreRepo

object ConfigProvider : () -> StoreRepo {
    override fun invoke(): StoreRepo {
        return StoreRepo.getInstance()
    }

    /**
     * A getter rather than a stored value, so each read calls invoke() again.
     */
    val storeManagers: StoreRepo get() = invoke()
}
