package com.valritor.android.promo_code

import com.valritor.android.repo.StoreRepo

internal object SessionProvider : () -> StoreRepo {
    override fun invoke(): StoreRepo = StoreRepo.getInstance()
}
