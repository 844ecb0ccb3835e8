/*
 * Builds a new CatalogRepo on each call rather than sharing one instance.
 */
package com.valritor.android.customer.feed.actions

import com.valritor.android.repo.CatalogRepo

object CatalogModelSupplier : () -> CatalogRepo {
    override fun invoke(): CatalogRepo = CatalogRepo()
}
