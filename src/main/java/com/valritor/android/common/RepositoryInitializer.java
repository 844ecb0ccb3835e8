/*
 * Function given to LazyKt.lazy in PairRegistry. Its invoke returns StoreRepository's shared
 * instance, so the lookup happens only when the lazy value is first read.
 */
package com.valritor.android.common;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RepositoryInitializer extends Lambda<StoreRepository> implements Function0<StoreRepository> {
   public static final RepositoryInitializer instance = new RepositoryInitializer();

   @Override
   public final StoreRepository invoke() {
      return StoreRepository.Companion.getInstance();
   }

   RepositoryInitializer() {
      super(0);
   }
}
