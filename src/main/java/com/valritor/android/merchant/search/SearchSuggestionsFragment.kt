/*
 * Shows product search suggestions in a vertical list. The view inflates the empty-recyclerview
 * layout, hides its header and binds a SearchAdapter over a local mutable list. An observer on the
 * view model's product LiveData clears and refills that list and refreshes the adapter whenever a
 * new value arrives.
 */
package com.valritor.android.merchant.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.gone
import com.valritor.android.search.model.SearchData

class SearchSuggestionsFragment : Fragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var header: TextView
    /**
     * Resolved on first access through the suggestions factory, which returns the companion's
     * getInstance result.
     */
    private val viewModel: SearchViewModel by lazy(SearchSuggestionsViewModelFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.empty_recyclerview,container,false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.emptyRecyclerView)
        header = view.findViewById(R.id.header)
        gone(header)
        val suggestionsResult = mutableListOf<SearchData>()
        val adapter = SearchAdapter(activity as AppCompatActivity,suggestionsResult)
        recyclerView.layoutManager = LinearLayoutManager(activity as AppCompatActivity)
        recyclerView.adapter = adapter
        // The adapter and the observer hold the same list instance; viewLifecycleOwner ends
        // observation when the view is destroyed.
        viewModel.getProductLiveData().observe(viewLifecycleOwner, SearchSuggestionsObserver(suggestionsResult,adapter))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
  }
