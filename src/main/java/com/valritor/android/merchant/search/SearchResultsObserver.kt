/*
 * Replaces the shared list's contents with each LiveData emission, then tells the adapter to
 * redraw every row.
 */
package com.valritor.android.merchant.search

import androidx.lifecycle.Observer
import com.valritor.android.search.model.SearchData

internal class SearchResultsObserver(private val results: MutableList<SearchData>, private val adapter: SearchAdapter): Observer<List<SearchData>> {
    override fun onChanged(t: List<SearchData>) {
        results.clear()
        results.addAll(t)
        adapter.notifyDataSetChanged()
    }
}
