/*
 * A one-shot FeedDataSource over the cached store. pagedFeed marks the source loaded and returns
 * the full result list at once, so hasMoreItems turns false after the first call and paging stops.
 * buildItems walks every catalog and keeps the items that match the search text. It wraps them as
 * ItemDetail entries of a single product feed component, and ComponentMapper turns that component
 * into feed rows.
 */
package com.valritor.android.customer.feed.searchresults

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.customer.feed.FeedDataSource
import com.valritor.android.customer.feed.adapters.ComponentData
import com.valritor.android.customer.feed.adapters.ComponentMapper
import com.valritor.android.customer.feed.adapters.ComponentType
import com.valritor.android.customer.feed.adapters.items.FeedItem
import com.valritor.android.customer.feed.components.product_feed.FeedData
import com.valritor.android.customer.feed.components.product_feed.ItemDetail
import com.valritor.android.repo.StoreRepo

/**
 * Feed of the cached store's products whose name or SKU contains the search text (ignoring case),
 * as one product feed component. All results come in one page.
 */
class SearchResultsPage(val fragment: Fragment, val searchText: String) : FeedDataSource {
    private var loaded = false

    /**
     * pageSize and totalPages are ignored; each call rebuilds the whole list from the store as it
     * is at that moment.
     */
    override fun pagedFeed(pageSize: Int, totalPages: Int): LiveData<List<FeedItem>> {
        loaded = true
        return MutableLiveData(buildItems())
    }

    override fun hasMoreItems(): Boolean = !loaded

    fun buildItems(): List<FeedItem> {
        // When no store is cached the feed is empty, yet the source still counts as loaded, so no
        // second page is requested.
        val store = StoreRepo.instance().getStore() ?: return emptyList()
        // Catalog order, and item order within each catalog, are kept. An item with no SKU can
        // match on its name only.
        val products = store.catalogs.flatMap { catalog ->
            catalog.items.filter { item ->
                item.name.contains(searchText, ignoreCase = true) ||
                    (item.skuId?.contains(searchText, ignoreCase = true) ?: false)
            }.map { ItemDetail(catalog.id, it, store.meta.id, null) }
        }
        val feedData = FeedData(null, products.toMutableList(), mutableListOf(), null)
        val component = ComponentData(null, ComponentType.PRODUCT_FEED, 0, null, null, null, feedData, null, null, null, null, 1981, null)
        return ComponentMapper().toItems(component)
    }
}
