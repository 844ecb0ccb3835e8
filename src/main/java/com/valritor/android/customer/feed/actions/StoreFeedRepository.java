/*
 * Builds the feed's item list from the current store and serves it through FeedDataSource.
 * fetchItems turns the store into catalog components with CatalogFeedBuilder, then flattens each
 * component into feed items with ComponentMapper. pagedFeed stores the latest build as cachedItems
 * and posts it in a new LiveData, and hasMoreItems rebuilds the list and reports whether it
 * differs from that cache.
 */
package com.valritor.android.customer.feed.actions;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.customer.feed.CatalogFeedBuilder;
import com.valritor.android.customer.feed.FeedDataSource;
import com.valritor.android.customer.feed.adapters.ComponentData;
import com.valritor.android.customer.feed.adapters.ComponentMapper;
import com.valritor.android.customer.feed.adapters.items.FeedItem;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StoreFeedRepository implements FeedDataSource {
   private final Lazy feedMapper;
   private final LifecycleOwner lifecycleOwner;
   private final int pageSize;
   private final Lazy utils;
   /**
    * Starts empty, so hasMoreItems stays false while there is no store, since fetchItems then
    * returns an empty list too.
    */
   private List<FeedItem> cachedItems;

   public StoreFeedRepository(LifecycleOwner lifecycleOwner, int pageSize) {
      this.lifecycleOwner = lifecycleOwner;
      this.pageSize = pageSize;
      this.feedMapper = LazyKt.lazy(FeedMapperProvider.INSTANCE);
      this.utils = LazyKt.lazy(UtilsProvider.INSTANCE);
      this.cachedItems = CollectionsKt.emptyList();
   }

   @Override
   public boolean hasMoreItems() {
      // Rebuilds the whole feed on every call; areEqual uses List equals, so the same items in the
      // same order mean no more items.
      return !Intrinsics.areEqual(this.fetchItems(), this.cachedItems);
   }

   @Override
   public LiveData<List<FeedItem>> pagedFeed(int page, int limit) {
      MutableLiveData<List<FeedItem>> liveData = new MutableLiveData<>();
      this.cachedItems = this.fetchItems();
      // LiveData.setValue must be called on the main thread.
      liveData.setValue(this.cachedItems);
      return liveData;
   }

   public final List<FeedItem> fetchItems() {
      Store store = (Store)this.getUtils().getCurrentStore();
      if (store != null) {
         // pageSize from the constructor is what sizes the built feed.
         Iterable components = (new CatalogFeedBuilder(store)).buildCatalogFeed(this.pageSize);
         ArrayList items = new ArrayList();

         for(ComponentData component : (Iterable<ComponentData>)components) {
            CollectionsKt.addAll(items, this.getFeedMapper().toItems(component));
         }

         return items;
      } else {
         return CollectionsKt.emptyList();
      }
   }

   public final StoreRepo getUtils() {
      return (StoreRepo)this.utils.getValue();
   }

   public final ComponentMapper getFeedMapper() {
      return (ComponentMapper)this.feedMapper.getValue();
   }
}
