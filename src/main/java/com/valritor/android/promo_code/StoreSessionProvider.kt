/*
 * Hands out StoreRepo.getInstance() each time the function is invoked.
 */
package com.valritor.android.promo_code

import com.valritor.android.repo.StoreRepo

internal object StoreSessionProvider : () -> StoreRepo {
    override fun invoke(): StoreRepo = StoreRepo.getInstance()
}
