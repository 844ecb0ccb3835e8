/*
 * Serves one catalog of the store held by StoreRepo as feed rows, in a single page. pagedFeed()
 * marks the source as loaded and returns all rows at once, so hasMoreItems() is false after the
 * first call. buildItems() reads the store afresh on each call. It returns an empty list when
 * there is no store or no catalog with the given id.
 */
package com.valritor.android.customer.feed.actions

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
 * Feed of one catalog of the cached store: a product feed component with the catalog's named
 * products, mapped to feed rows. The whole catalog comes in one page.
 */
class CatalogDataSource(val fragment: Fragment, val catalogId: Int) : FeedDataSource {
    private var loaded = false

    override fun pagedFeed(pageSize: Int, totalPages: Int): LiveData<List<FeedItem>> {
        loaded = true
        return MutableLiveData(buildItems())
    }

    override fun hasMoreItems(): Boolean = !loaded

    fun buildItems(): List<FeedItem> {
        val store = StoreRepo.instance().getStore() ?: return emptyList()
        val catalog = store.catalogs.find { it.id == catalogId } ?: return emptyList()
        // Products with id -1 or an empty name are left out. Each product that is kept carries its
        // catalog id and the store's id.
        val products = catalog.items
            .filter { it.id != -1 && it.name.isNotEmpty() }
            .map { ItemDetail(catalog.id, it, store.meta.id, null) }
        val feedData = FeedData(null, products.toMutableList(), catalog.subCategories, null)
        val component = ComponentData(null, ComponentType.PRODUCT_FEED, 0, null, null, null, feedData, null, null, null, null, 1981, null)
        return ComponentMapper().toItems(component)
    }
}
