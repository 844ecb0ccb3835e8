/*
 * Wires a merchant paged feed into a RecyclerView and reloads it as the filter state changes.
 * bindFeed builds a data source factory over a mutable filter map, creates the LiveData paged
 * list, hands each PagedList to the adapter and observes the CatalogState's hidden-mode, status
 * filter and update LiveData. The hidden-mode and status observers write the current time range
 * and search id into the map passed to the factory before invalidating the data source.
 * invalidateFeed triggers the same reload from outside, but only while the feed reports more
 * pages.
 */
package com.valritor.android.merchant

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper

class StoreFeedBinder(filterHelperWrapper: MerchantFilterHelperWrapper, internal val adapter: MerchantListAdapter) {
    /**
     * Set by bindFeed; until then invalidateFeed does nothing.
     */
    private var feedFactory: MerchantFeed? = null
    /**
     * Built only on the first bindFeed and kept across later calls, so later bindings keep the
     * first data source factory.
     */
    internal var pagedList: LiveData<PagedList<MerchantData>>? = null

    /**
     * Read from the wrapper on first use and then kept for the binder's life.
     */
    private val filterLazy: Lazy<CatalogState> = lazy { filterHelperWrapper.catalogState }

    fun getFilterModel() = filterLazy.value

    fun invalidateFeed() {
        // A false or null result, the latter before any feed is bound, skips the reload.
        if (feedFactory?.hasMore() == true) {
            val value = pagedList?.value
            value?.dataSource?.invalidate()
        }
    }

    fun bindFeed(
        fragment: Fragment,
        layout: View,
        feedFactory: MerchantFeed,
        mode: MerchantFeedType,
        customerId: String?
    ) {
        this.feedFactory = feedFactory
        val activity = fragment.activity as AppCompatActivity

        // Shared by the factory and the observers below, which change its entries before each
        // invalidation.
        val filter = mutableMapOf<String, Any?>()
        filter["customerId"] = customerId
        val dataSourceFactory = MerchantFeedDataSourceFactory(
            activity,
            fragment,
            feedFactory,
            filter,
            mode,
            ViewModelProvider(fragment).get(MerchantViewModel::class.java)
        )

        // With pages of five and a prefetch distance of five, the next page loads once the view
        // comes within five items of the loaded end.
        val pageSize = 5

        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setPrefetchDistance(pageSize)
            .build()

        val recyclerView = layout.findViewById<RecyclerView>(R.id.storeLogoList)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)

        val addButton = activity.findViewById<AppCompatButton>(R.id.addCustomerButton)

        // Only the customer feed toggles the add button while scrolling, using the same rule of
        // showing on upward scroll and hiding on downward scroll.
        if (mode == MerchantFeedType.CUSTOMER) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy < 0) {
                        showViews(addButton)
                    } else if (dy > 0) {
                        addButton.hideViews()
                    }
                }
            })
        }
        if (pagedList == null) {
            pagedList =
                LivePagedListBuilder(dataSourceFactory, pagedListConfig)
                    .build()
        }
        // Inserts at position 0, such as a fresh first page after invalidation, scroll the list
        // back to the top. Each bindFeed call registers another such observer on the adapter.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    recyclerView.scrollToPosition(0)
                }
            }
        })
        pagedList?.observe(fragment, Observer {
            adapter.submitList(it)
        })
        // When hidden items are turned off the search filter is reset; the feed is invalidated on every change
        getFilterModel().hiddenModeLiveData().observe(activity, Observer {
            if (!it) {
                // Keeps only customerId and status, dropping hiddenItems, time and search keys
                // before they are written again below.
                filter.keys.retainAll(setOf("customerId", "status"))
                getFilterModel().updateSearchId("")
            }
            filter["hiddenItems"] = it

            filter["startTime"] = getFilterModel().startTime()
            filter["endTime"] = getFilterModel().endTime()
            filter["searchId"] = getFilterModel().searchId()
            pagedList?.value?.dataSource?.invalidate()
        })
        getFilterModel().filterLiveData.observe(activity, Observer {
            if (it != null) {
                // A null status leaves the previous status entry in place.
                filter["status"] = it
            }

            filter["startTime"] = getFilterModel().startTime()
            filter["endTime"] = getFilterModel().endTime()
            filter["searchId"] = getFilterModel().searchId()
            pagedList?.value?.dataSource?.invalidate()
        })
        // The orders source loads its first page in the background and parks it in the state;
        // reloading hands it to the list (MerchantPagedDataSource.loadInitial).
        getFilterModel().updateLiveData().observe(activity, Observer {
            pagedList?.value?.dataSource?.invalidate()
        })
    }
}
