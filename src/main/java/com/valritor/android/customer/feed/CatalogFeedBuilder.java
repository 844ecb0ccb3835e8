package com.valritor.android.customer.feed;

import com.valritor.android.customer.feed.components.product_feed.FeedData;
import com.valritor.android.customer.feed.components.product_feed.ItemDetail;
import com.valritor.android.customer.feed.adapters.items.FeedItem;
import com.valritor.android.customer.feed.adapters.items.FeedItemType;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.Store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The following class helps build a catalog feed.
 */
public final class CatalogFeedBuilder {
  private final Store store;

  public CatalogFeedBuilder(Store store) {
    this.store = store;
  }

  /**
   * A function that returns a list of feed Items from a given catalog id
   * @param catalogId Int value that denotes the catalog Id
   * @return A list of feed items from a given catalog
   */
  public final List<FeedItem> buildCatalogFeed(int catalogId) {
    Iterator<Catalog> iterator = store.getCatalogs().iterator();
    Catalog match;
    while (true) {
      if (iterator.hasNext()) {
        match = iterator.next();
        if (match.getId() == catalogId) {
          break;
        }
      } else {
        match = null;
        break;
      }
    }
    Catalog catalog = match;
    if (catalog != null) {

      List<FeedItem> feedData = new ArrayList();
      feedData.add(buildProductFeed(catalog));

      return feedData;
    } else {
      return CollectionsKt.emptyList();
    }
  }

  /**
   * A function that builds the product feed from a given catalog.
   * @param catalog A catalog object
   * @return A FeedItem of type Product Feed.
   */
  public final FeedItem buildProductFeed(Catalog catalog) {
    FeedData feedData = new FeedData(null, null, null, null, 15, null);
    for (Item item : catalog.getItems()) {
      if (!(item.getId() == -1) && !(item.getName()
          .length() == 0)) {
        feedData.getProducts()
            .add(new ItemDetail(Integer.valueOf(catalog.getId()), item, store.getMeta()
                .getId(), null, 8, null));
      }
    }
    feedData.setSubCategories(catalog.getSubCategories());
    return new FeedItem(null, null, FeedItemType.PRODUCT_FEED, feedData);
  }
}
