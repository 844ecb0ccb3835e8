/*
 * Zero-argument function returning the shared StoreRepo instance, which StoreFeedRepository reads
 * through getUtils to find the current store when building its feed.
 */
package com.valritor.android.customer.feed.actions;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UtilsProvider extends Lambda<StoreRepo> implements Function0<StoreRepo> {
   public static final UtilsProvider INSTANCE = new UtilsProvider();

   UtilsProvider() {
      super(0);
   }

   @Override
   public final StoreRepo invoke() {
      return StoreRepo.Companion.getInstance();
   }
}
