/*
 * Zero-argument function that returns the shared StoreRepo on each call; StoreLimits gives
 * INSTANCE to its lazy store-state delegate so the repository is fetched on first use.
 */
package com.valritor.android.common;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreStateProvider extends Lambda<StoreRepo> implements Function0<StoreRepo> {
   public static final StoreStateProvider INSTANCE = new StoreStateProvider();

   StoreStateProvider() {
      super(0);
   }

   @Override
   public final StoreRepo invoke() {
      return StoreRepo.Companion.getInstance();
   }
}
