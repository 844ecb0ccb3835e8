/*
 * A function object that returns StoreRepo.getInstance() each time it is invoked.
 */
package com.valritor.android.uiComponents

import com.valritor.android.repo.StoreRepo

internal object SecondaryInstanceProvider : () -> StoreRepo {
    override fun invoke(): StoreRepo = StoreRepo.getInstance()
}
