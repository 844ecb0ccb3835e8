package com.valritor.android.bootstrap

import com.valritor.android.enquiries.StoreRepository
import kotlinx.coroutines.CoroutineScope

internal class StoreLoadedCoroutine(
    val helper: BootstrapHelper
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val store = helper.getStoreRepo().getLatest(StoreRepository.currentStoreId())
        return store != null
    }
}
