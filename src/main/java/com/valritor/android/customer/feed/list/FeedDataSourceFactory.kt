/*
 * Paging factory for the customer feed: each DataSource is the one adapters.FeedDataSourceFactory
 * builds (a ComponentPagedDataSource over the given FeedDataSource), with its FeedItem rows turned into UIComponentData (same key, component,
 * layout of the same name, and the product for product rows).
 */
package com.valritor.android.customer.feed.list

import androidx.fragment.app.Fragment
import androidx.paging.DataSource
import com.valritor.android.customer.feed.FeedDataSource
import com.valritor.android.customer.feed.adapters.items.FeedItem
import com.valritor.android.customer.feed.components.product_feed.ProductData
import com.valritor.android.customer.feed.data.ui.LayoutType
import com.valritor.android.customer.feed.data.ui.UIComponentData

class FeedDataSourceFactory(
    private val fragment: Fragment,
    private val feedFactory: FeedDataSource
) : DataSource.Factory<Int, UIComponentData>() {

    override fun create(): DataSource<Int, UIComponentData> =
        com.valritor.android.customer.feed.adapters.FeedDataSourceFactory(fragment, feedFactory).create().map { toUiData(it) }

    private fun toUiData(item: FeedItem): UIComponentData =
        UIComponentData(item.id, item.component, LayoutType.valueOf(item.type.name), item.data as? ProductData)
}
