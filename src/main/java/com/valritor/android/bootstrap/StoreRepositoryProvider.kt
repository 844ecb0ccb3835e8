/*
 * Returns MetaRepo.getInstance() each time it is invoked as a function.
 */
package com.valritor.android.bootstrap

import com.valritor.android.repo.MetaRepo

internal object StoreRepositoryProvider : Function0<MetaRepo> {
    override fun invoke(): MetaRepo = MetaRepo.getInstance()
}
