/*
 * Reports true only when the repository's getLatest returns a non-null store for the path from
 * StoreRepo.getStorePath().
 */
package com.valritor.android.bootstrap

import com.valritor.android.repo.StoreRepo
import kotlinx.coroutines.CoroutineScope

internal class StoreLoadedCoroutine(
    val helper: BootstrapHelper
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val store = helper.getStoreRepo().getLatest(StoreRepo.getStorePath())
        return store != null
    }
}
