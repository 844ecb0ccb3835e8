/*
 * Adds a batch of ready-made products to a catalog: it reads the current store, checks the store's
 * product limit against the batch size, logs an analytics event, and passes the products to
 * FeedViewModel for saving. Collaborators are created lazily through provider singletons and read
 * through the getters.
 */
package com.valritor.android.customer.feed.actions;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.StoreLimits;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ProductAddViewModel extends ViewModel {
   private final Lazy analytics = LazyKt.lazy(AddAnalyticsProvider.INSTANCE);
   private final Lazy catalogUtils = LazyKt.lazy(AddCatalogUtilsProvider.INSTANCE);
   private final Lazy priceFormatter = LazyKt.lazy(PriceFormatterFactory.INSTANCE);
   private final Lazy readyMadeConfig = LazyKt.lazy(ReadyMadeConfigProvider.INSTANCE);

   public final void addProducts(AppCompatActivity view, Catalog catalog, List<Item> productList) {
      Store store = (Store)this.getCatalogUtils().getCurrentStore();
      // Without a current store nothing is checked, logged or saved.
      if (store != null) {
         FeedViewModel feedViewModel = new ViewModelProvider(view).get(FeedViewModel.class);
         // The limit check gets the activity, store, catalog and batch size; a false result
         // returns here, before the event is logged or anything saved.
         boolean withinLimit = this.getPriceFormatter().checkProductLimit(view, store, catalog, productList.size());
         if (!withinLimit) {
            return;
         }

         // Logged only after the limit check passes, so a rejected batch leaves no analytics
         // event.
         this.getAnalytics().logEvent(view, "add", "ready_to_use");
         feedViewModel.saveProducts(view, catalog, productList);
      }

   }

   public final AnalyticsTracker getAnalytics() {
      return (AnalyticsTracker)this.analytics.getValue();
   }

   public final StoreRepo getCatalogUtils() {
      return (StoreRepo)this.catalogUtils.getValue();
   }

   public final StoreLimits getPriceFormatter() {
      return (StoreLimits)this.priceFormatter.getValue();
   }
}
