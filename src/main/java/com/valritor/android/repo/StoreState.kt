package com.valritor.android.repo

import com.valritor.android.models.Store

/**
 * The signed-in merchant's store as StoreRepo last loaded it.
 */
class StoreState private constructor(private val storeRepo: StoreRepo) {

    fun getCurrent(): Store? = storeRepo.cachedValue

    companion object {
        @JvmStatic
        fun instance(): StoreState = StoreState(StoreRepo.getInstance())
    }
}
