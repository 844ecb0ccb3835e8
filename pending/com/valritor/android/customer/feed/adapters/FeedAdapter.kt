/*
 * Renders a paged list of FeedItem rows in a RecyclerView, using one holder class and layout for
 * each FeedItemType. getItemViewType maps each item to its type's enum ordinal, and
 * onCreateViewHolder inflates the layout for that ordinal. onBindViewHolder recomputes the same
 * ordinal, casts the holder back and passes it the item's data, its product or a card built here.
 * The DiffUtil callback lets PagedListAdapter work out list updates from item ids and equality.
 * Each type handled in one ordinal chain needs a matching branch in the other, because bind casts
 * the holder to the exact class that create built.
 */
package com.valritor.android.customer.feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.customer.feed.components.model.FeedItem
import com.valritor.android.customer.feed.components.model.FeedItemType
import com.valritor.android.customer.feed.components.storelogos.StoreLogosHolder
import com.valritor.android.customer.feed.components.carousel.CarouselHolder
import com.valritor.android.customer.feed.components.categories.CategoriesHolder
import com.valritor.android.customer.feed.components.store.StoreHolder
import com.valritor.android.customer.feed.components.taglines.TaglinesHolder
import com.valritor.android.customer.feed.components.banner.SimpleBannerViewHolder
import com.valritor.android.customer.feed.components.filter.ProductFilterHolder
import com.valritor.android.customer.feed.components.product_feed.ProductViewHolder
import com.valritor.android.customer.feed.viewmodel.FeedViewModel
import com.valritor.android.merchant.CardData
import com.valritor.android.merchant.MerchantAction
import com.valritor.android.merchant.MerchantActionType
import com.valritor.android.merchant.MerchantCards
import com.valritor.android.merchant.MerchantComponentType
import com.valritor.android.merchant.MerchantData

class FeedAdapter(private val activity: AppCompatActivity) : PagedListAdapter<FeedItem, RecyclerView.ViewHolder>(
  object : DiffUtil.ItemCallback<FeedItem>() {
    /**
     * Two rows count as the same item when their ids match, so a row whose id reappears in a new
     * list is treated as moved or changed rather than removed and inserted.
     */
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
      return oldItem.id == newItem.id
    }

    /**
     * Contents are compared with equals. When it returns false for a matching id, that row is
     * rebound in place.
     */
    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
      return oldItem == newItem
    }
  }
) {
  // Every branch inflates with attachToRoot false, since RecyclerView attaches the view itself.
  // Some types share resources: STORE_LOGOS and CATEGORIES both inflate empty_recyclerview.
  // EMPTY_PRODUCT and EMPTY_RESULT both inflate the same card layout into MerchantCardViewHolder
  // and differ only in what onBindViewHolder passes them.
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    return if (viewType == FeedItemType.STORE_LOGOS.ordinal) {
      val view = layoutInflater.inflate(R.layout.empty_recyclerview, parent, false)
      val storeLogosHolder = StoreLogosHolder(view)
      storeLogosHolder
    } else if (viewType == FeedItemType.CAROUSEL.ordinal) {
      val view = layoutInflater.inflate(R.layout.commerce_carousel, parent, false)
      val carouselHolder = CarouselHolder(view)
      carouselHolder
    } else if (viewType == FeedItemType.CATEGORIES.ordinal) {
      val view = layoutInflater.inflate(R.layout.empty_recyclerview, parent, false)
      val categoriesHolder = CategoriesHolder(view)
      categoriesHolder
    } else if (viewType == FeedItemType.SINGLE_PRODUCT.ordinal) {
      val view = layoutInflater.inflate(R.layout.v2_merchant_list_item, parent, false)
      // ViewModelProviders.of(activity) returns the activity-scoped FeedViewModel, so every
      // product holder shares one instance with the rest of that activity.
      val productViewHolder = ProductViewHolder(view, ViewModelProviders.of(activity).get(FeedViewModel::class.java))
      productViewHolder
    } else if (viewType == FeedItemType.STORE.ordinal) {
      val view = layoutInflater.inflate(R.layout.customer_feed_store, parent, false)
      val storeViewHolder = StoreHolder(view)
      storeViewHolder
    } else if (viewType == FeedItemType.TAGLINES.ordinal) {
      val view = layoutInflater.inflate(R.layout.home_category_tagline_banner, parent, false)
      val taglineHolder = TaglinesHolder(view)
      taglineHolder
    } else if (viewType == FeedItemType.SINGLE_IMAGE.ordinal) {
      val view = layoutInflater.inflate(R.layout.image_view, parent, false)
      val singleImageViewHolder = SimpleBannerViewHolder(view)
      singleImageViewHolder
    } else if (viewType == FeedItemType.PRODUCT_FILTER2.ordinal) {
      val view = layoutInflater.inflate(R.layout.v2_filter_component2, parent, false)
      val singleImageViewHolder = ProductFilterHolder(view)
      singleImageViewHolder
    } else if (viewType == FeedItemType.SIMPLE_LIST.ordinal) {
      val view = layoutInflater.inflate(R.layout.merchant_list_item, parent, false)
      val merchantViewHolder = MerchantCards.ItemHolders.MerchantItemViewHolder(view)
      merchantViewHolder
    } else if (viewType == FeedItemType.EMPTY_PRODUCT.ordinal) {
      val view = layoutInflater.inflate(R.layout.video_thumbnail_with_detail_card, parent, false)
      val merchantViewHolder = MerchantCards.CardHolders.MerchantCardViewHolder(view)
      merchantViewHolder
    } else if (viewType == FeedItemType.EMPTY_RESULT.ordinal) {
      val view = layoutInflater.inflate(R.layout.video_thumbnail_with_detail_card, parent, false)
      val merchantViewHolder = MerchantCards.CardHolders.MerchantCardViewHolder(view)
      merchantViewHolder
    } else {
      null!!
    }
  }

  override fun getItemViewType(position: Int): Int {
    // A null item is a paging placeholder that has not loaded yet. It gets view type 0, which is
    // the ordinal of the first declared FeedItemType, so placeholders are given that type's
    // holder.
    val item = getItem(position) ?: return 0
    return item.type.ordinal
  }

  // The item and its data must both be non-null or nothing is bound. This holds even for
  // SINGLE_PRODUCT, which binds the product rather than the data. The view type is recomputed from
  // the same position, so each cast below matches the holder that onCreateViewHolder built for it.
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val firstItem = getItem(position) ?: return
    val dataItem = firstItem.data ?: return
    val viewType = getItemViewType(position)
    if (viewType == FeedItemType.STORE_LOGOS.ordinal) {
      val storeLogosHolder = holder as StoreLogosHolder
      storeLogosHolder.bind(dataItem)
    } else if (viewType == FeedItemType.CAROUSEL.ordinal) {
      val carouselHolder = holder as CarouselHolder
      carouselHolder.bind(dataItem)
    } else if (viewType == FeedItemType.CATEGORIES.ordinal) {
      val categoriesHolder = holder as CategoriesHolder
      categoriesHolder.bind(dataItem)
    } else if (viewType == FeedItemType.SINGLE_PRODUCT.ordinal) {
      // Product rows also need a non-null product; otherwise the holder is left unbound.
      val productItem = firstItem.product ?: return
      val productViewHolder = holder as ProductViewHolder
      productViewHolder.bind(productItem)
    } else if (viewType == FeedItemType.STORE.ordinal) {
      val storesHolder = holder as StoreHolder
      storesHolder.bind(dataItem)
    } else if (viewType == FeedItemType.TAGLINES.ordinal) {
    } else if (viewType == FeedItemType.SINGLE_IMAGE.ordinal) {
      val singleImageViewHolder = holder as SimpleBannerViewHolder
      singleImageViewHolder.bind(dataItem)
    } else if (viewType == FeedItemType.SIMPLE_LIST.ordinal) {
      val merchantViewHolder = holder as MerchantCards.ItemHolders.MerchantItemViewHolder
      // SIMPLE_LIST items must carry an actionItem; the !! throws a NullPointerException when it
      // is null.
      merchantViewHolder.bind((dataItem.actionItem!!))
    } else if (viewType == FeedItemType.PRODUCT_FILTER2.ordinal) {
      val filterViewHolder = holder as ProductFilterHolder
      filterViewHolder.bind(dataItem)
    } else if (viewType == FeedItemType.EMPTY_PRODUCT.ordinal) {
      val merchantViewHolder = holder as MerchantCards.CardHolders.MerchantCardViewHolder
      // This card is built here and does not read dataItem. It shows the remote discountCoupon
      // image and carries an ADD_PRODUCTS action with an empty parameter map.
      val url = RemoteAssets.ProductAssets.instance.discountCoupon
      val action = MerchantAction(MerchantActionType.ADD_PRODUCTS, hashMapOf())
      val card = CardData(data_type = "ADD_FIRST_PRODUCT", image = url, action = action)
      val emptyData = MerchantData(type = MerchantComponentType.VIDEO_THUMBNAIL_CARD, key = "EMPTY_PRODUCT_CARD", card = card)
      merchantViewHolder.bind((emptyData))
    } else if (viewType == FeedItemType.EMPTY_RESULT.ordinal) {
      val merchantViewHolder = holder as MerchantCards.CardHolders.MerchantCardViewHolder
      // The empty-result card gets only a component type and a key, with no CardData.
      val emptyData = MerchantData(type = MerchantComponentType.VIDEO_THUMBNAIL_CARD, key = "EMPTY_RESULT_CARD")
      merchantViewHolder.bind((emptyData))
    }
  }
}
