package com.valritor.android.customer.feed.adapters.store

import androidx.lifecycle.MutableLiveData
import com.valritor.android.customer.feed.data.ui.FeedState

/**
 * State shared by the customer-feed screens: the refresh event that makes the feed reload, the
 * selected stock filter and its update event, and the selected subcategories with their event.
 */
class FeedStore {
    /**
     * Set to Unit when the feed's data changed and the feed must reload: for every FeedStore, the
     * shared FeedState's result event, which the open feed's FeedPagedListBinder observes.
     */
    val refreshLiveData: MutableLiveData<Unit> get() = FeedState.create().resultLiveData

    /** The stock filter ("ALL", "OUT_OF_STOCK", "HIDDEN"), or null for none. */
    var selectedFilter: String? = null

    /** Set to Unit when [selectedFilter] changed. */
    val filterUpdates = MutableLiveData<Unit>()

    val selectedSubCategories: MutableList<String> = ArrayList()

    /** Set to Unit when the subcategory selection was applied or cleared. */
    val filterApplied = MutableLiveData<Unit>()

    /** The cursor the feed's next page starts after; null starts from the first page. */
    var pageCursor: String? = null
        private set

    fun refreshEvent(): MutableLiveData<Unit> = refreshLiveData

    fun setFilter(filter: String?) {
        selectedFilter = filter
    }

    fun updatePageCursor(cursor: String?) {
        pageCursor = cursor
    }

    companion object {
        private val shared by lazy { FeedStore() }

        @JvmStatic
        fun getInstance(): FeedStore = shared

        @JvmStatic
        fun instance(): FeedStore = shared
    }
    /** The filter bar row of the product feed last built, so it can be redrawn when the filter changes. */
    var filterItem: com.valritor.android.customer.feed.adapters.items.FeedItem? = null

    /** The products the filtered product feed shows, in place of the component's own list. */
    val products: MutableList<com.valritor.android.customer.feed.components.product_feed.ItemDetail> = ArrayList()
}
