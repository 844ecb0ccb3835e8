/*
 * Supplies the SearchMetaRepository instance taken from its companion, as a function value.
 */
package com.valritor.android.merchant.search

import com.valritor.android.repo.SearchMetaRepository

internal object SearchFeedRepositoryFactory : () -> SearchMetaRepository {
    override fun invoke() = SearchMetaRepository.companion.getInstance()
}
