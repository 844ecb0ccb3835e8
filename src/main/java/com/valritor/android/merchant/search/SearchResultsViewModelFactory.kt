/*
 * Gives the companion's SearchViewModel instance as a no-argument function value.
 */
package com.valritor.android.merchant.search

internal object SearchResultsViewModelFactory : () -> SearchViewModel {
    override fun invoke() = SearchViewModel.companion.getInstance()
}
