package com.valritor.android.customer.feed.actions;

import com.valritor.android.merchant.filters.CatalogState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the shared CatalogState instance when the owning lazy field is first read.
 */
final class MerchantSessionProvider extends Lambda<CatalogState> implements Function0<CatalogState> {
   public static final MerchantSessionProvider INSTANCE = new MerchantSessionProvider();

   MerchantSessionProvider() {
      super(0);
   }

   @Override
   public final CatalogState invoke() {
      return CatalogState.Companion.getInstance();
   }
}
