/*
 * Supplies the shared StoreRepo instance as a no-argument function value.
 */
package com.valritor.android.merchant.referrals

import com.valritor.android.repo.StoreRepo

internal object RepositoryInstanceFactory: () -> StoreRepo {
    override fun invoke() = StoreRepo.getInstance()
}
