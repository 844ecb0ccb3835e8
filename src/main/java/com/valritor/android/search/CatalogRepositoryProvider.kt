/*
 * Function object returning the MetaRepo singleton each time it is invoked.
 */
package com.valritor.android.search

import com.valritor.android.repo.MetaRepo

internal object CatalogRepositoryProvider : () -> MetaRepo {
    override fun invoke(): MetaRepo = MetaRepo.getInstance()
}
