/*
 * A zero-argument function object that yields StoreRepo.getInstance() on every call.
 */
package com.valritor.android.subscriptions

import com.valritor.android.repo.StoreRepo

internal object BottomSheetStoreProvider:  () -> StoreRepo {
  override fun invoke(): StoreRepo = StoreRepo.getInstance()
}
