package com.valritor.android.customer.feed.actions;

import com.valritor.android.repo.CatalogRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new CatalogRepo; wrapped in lazy, so once per owning view model.
 */
final class HelperProvider extends Lambda<CatalogRepo> implements Function0<CatalogRepo> {
   public static final HelperProvider INSTANCE = new HelperProvider();

   HelperProvider() {
      super(0);
   }

   @Override
   public final CatalogRepo invoke() {
      return new CatalogRepo();
   }
}
