/*
 * Zero-argument function that returns the shared MetaRepo on each call; StoreLimits uses INSTANCE
 * to seed its lazy meta-repository delegate.
 */
package com.valritor.android.common;

import com.valritor.android.repo.MetaRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppStateProvider extends Lambda<MetaRepo> implements Function0<MetaRepo> {
   public static final AppStateProvider INSTANCE = new AppStateProvider();

   AppStateProvider() {
      super(0);
   }

   @Override
   public final MetaRepo invoke() {
      return MetaRepo.Companion.getInstance();
   }
}
