/*
 * Returns StoreMetaRepo.getInstance() each time it is invoked as a function.
 */
package com.valritor.android.bootstrap

import com.valritor.android.storemeta.StoreMetaRepo

internal object ConfigHolderProvider : Function0<StoreMetaRepo> {
    override fun invoke(): StoreMetaRepo = StoreMetaRepo.getInstance()
}
