/*
 * Zero-argument function that returns the shared CatalogState on each call; StoreLimits gives
 * INSTANCE to its lazy merchant-store delegate so it is fetched on first use.
 */
package com.valritor.android.common;

import com.valritor.android.merchant.filters.CatalogState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MerchantProvider extends Lambda<CatalogState> implements Function0<CatalogState> {
   public static final MerchantProvider INSTANCE = new MerchantProvider();

   MerchantProvider() {
      super(0);
   }

   @Override
   public final CatalogState invoke() {
      return CatalogState.Companion.getInstance();
   }
}
