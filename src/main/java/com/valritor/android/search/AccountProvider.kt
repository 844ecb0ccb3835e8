/*
 * Function object that returns the StoreRepo singleton on each call.
 */
package com.valritor.android.search

import com.valritor.android.repo.StoreRepo

internal object AccountProvider : () -> StoreRepo {
    override fun invoke(): StoreRepo = StoreRepo.getInstance()
}
