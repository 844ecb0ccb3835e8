/*
 * Paged list adapter of the customer feed: carousel rows use CarouselViewHolder, single product
 * rows ProductViewHolder, store logo rows the story circles of ProductListViewHolder; rows of other
 * layouts get an empty row view.
 */
package com.valritor.android.customer.feed.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.customer.feed.actions.CatalogViewModel
import com.valritor.android.customer.feed.carousel.CarouselViewHolder
import com.valritor.android.customer.feed.components.product_feed.ProductViewHolder
import com.valritor.android.customer.feed.data.holder.FeedViewHolder
import com.valritor.android.customer.feed.data.ui.LayoutType
import com.valritor.android.customer.feed.data.ui.UIComponentData
import com.valritor.android.customer.feed.logo.ProductListViewHolder

/**
 * The activity inflates every row layout and scopes the CatalogViewModel given to product rows, so
 * all product rows share that activity's one view model.
 */
class StoreLogoAdapter(private val activity: AppCompatActivity) :
    PagedListAdapter<UIComponentData, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The view type is the row's LayoutType ordinal. A row that is not loaded yet, or that has no
     * type, gets -1, and onCreateViewHolder sends it to the empty FeedViewHolder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.type?.ordinal ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return when (viewType) {
            // Each branch compares against the same enum ordinals that getItemViewType returns, so
            // both methods must keep using LayoutType.
            LayoutType.CAROUSEL.ordinal ->
                CarouselViewHolder(inflater.inflate(R.layout.home_fragment_carousel, parent, false))
            LayoutType.SINGLE_PRODUCT.ordinal -> ProductViewHolder(
                inflater.inflate(R.layout.merchant_list_item, parent, false),
                ViewModelProviders.of(activity).get(CatalogViewModel::class.java)
            )
            // Store logo rows inflate the same empty_recyclerview layout as the fallback; only the
            // holder class differs.
            LayoutType.STORE_LOGOS.ordinal -> ProductListViewHolder(inflater.inflate(R.layout.empty_recyclerview, parent, false))
            else -> FeedViewHolder(inflater.inflate(R.layout.empty_recyclerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A placeholder row binds nothing, so a recycled holder keeps whatever it showed before.
        val item = getItem(position) ?: return
        // FeedViewHolder rows fall through without binding. A row whose needed data is null is
        // also left unbound: carousel and logo rows read componentData, and product rows read
        // productData.
        when (holder) {
            is CarouselViewHolder -> item.componentData?.let { holder.bind(it) }
            is ProductViewHolder -> item.productData?.let { holder.bind(it) }
            is ProductListViewHolder -> item.componentData?.let { holder.bind(it) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<UIComponentData>() {
            // Identity is the key alone, so a row with the same key but changed data is redrawn in
            // place rather than removed and inserted.
            override fun areItemsTheSame(oldItem: UIComponentData, newItem: UIComponentData) =
                oldItem.key == newItem.key

            // A row is redrawn only when UIComponentData equality reports a difference.
            override fun areContentsTheSame(oldItem: UIComponentData, newItem: UIComponentData) =
                oldItem == newItem
        }
    }
}
