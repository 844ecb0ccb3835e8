/*
 * Zero-argument function returning the shared CatalogRepository instance; FeedViewModel's lazy
 * storeManager field calls it at most once, on the first read of that field.
 */
package com.valritor.android.customer.feed.actions;

import com.valritor.android.store.CatalogRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreManagerProvider extends Lambda<CatalogRepository> implements Function0<CatalogRepository> {
   public static final StoreManagerProvider INSTANCE = new StoreManagerProvider();

   StoreManagerProvider() {
      super(0);
   }

   @Override
   public final CatalogRepository invoke() {
      return CatalogRepository.Companion.getInstance();
   }
}
