/*
 * Connects a fragment's storeLogoList RecyclerView to a paged feed built from a FeedFactory.
 * setupFeed must run first: it stores the factory, builds the paged LiveData once from a
 * FeedDataSourceFactory, and passes each new page list to StoreLogoAdapter through
 * PagedListObserver. After that, both invalidatePagedData and each emission of the feed model's
 * resultLiveData invalidate the current page list's data source.
 */
package com.valritor.android.customer.feed

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.customer.feed.list.FeedDataSourceFactory
import com.valritor.android.customer.feed.list.StoreLogoAdapter
import com.valritor.android.customer.feed.data.ui.FeedState
import com.valritor.android.customer.feed.data.ui.UIComponentData

class FeedPagedListBinder(private val fragment: Fragment) {
    private val feedViewModelLazy = lazy(FeedViewModelInitializer)
    val feedViewModel: FeedState get() = feedViewModelLazy.value
    private var feedFactory: FeedDataSource? = null
    /**
     * Null until setupFeed runs. Other classes can read it, but only this class sets it.
     */
    var pagedFeed: LiveData<androidx.paging.PagedList<UIComponentData>>? = null
        private set

    fun invalidatePagedData() {
        // Acts only when a factory has been set and its shouldRefresh returns true. With no
        // factory the comparison is false and nothing happens.
        if (feedFactory?.shouldRefresh() == true) {
            pagedFeed?.value?.dataSource?.invalidate()
        }
    }

    fun setupFeed(view: View, feedFactory: FeedDataSource) {
        this.feedFactory = feedFactory
        val activity = fragment.activity as AppCompatActivity
        val dataSourceFactory = FeedDataSourceFactory(
            fragment = fragment,
            feedFactory = feedFactory
        )
        val pagedListConfig = androidx.paging.PagedList.Config.Builder().apply {
            setPageSize(20)
            setPrefetchDistance(20)
        }.build()
        val storeLogoList = view.findViewById<RecyclerView>(R.id.storeLogoList)
        val adapter = StoreLogoAdapter(activity)
        // Runs before any of the observers below are attached.
        feedViewModel.reset()
        storeLogoList.apply {
            setAdapter(adapter)
            layoutManager = LinearLayoutManager(activity)
        }
        ViewModelProviders.of(fragment).get(FeedListViewModel::class.java).apply {
            // The null check stops a second setupFeed call on the same binder from building
            // another paged LiveData.
            if (pagedFeed == null) {
                pagedFeed = androidx.paging.LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()
            }
            // The page list and resultLiveData are both observed with the fragment's view lifecycle
            // as owner, so both observers are removed when the view is destroyed.
            pagedFeed?.observe(fragment.viewLifecycleOwner, PagedListObserver(adapter))
            feedViewModel.resultLiveData.observe(fragment.viewLifecycleOwner, Observer<Unit> {
                pagedFeed?.value?.dataSource?.invalidate()
            })
        }
    }

    private object FeedViewModelInitializer : Function0<FeedState> {
        override fun invoke() = FeedState.create()
    }

    private class PagedListObserver(private val adapter: StoreLogoAdapter) :
        Observer<androidx.paging.PagedList<UIComponentData>> {
        /**
         * Every emitted list, null included, is passed to submitList unchanged.
         */
        override fun onChanged(value: androidx.paging.PagedList<UIComponentData>?) {
            adapter.submitList(value)
        }

    }

}
