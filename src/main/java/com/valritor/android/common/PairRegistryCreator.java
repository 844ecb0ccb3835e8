/*
 * Constructor reference that builds a new PairRegistry on every invoke call. PairRegistry's
 * companion SingletonHolder receives it as its factory.
 */
package com.valritor.android.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PairRegistryCreator extends FunctionReferenceImpl implements Function0 {
   public static final PairRegistryCreator instance = new PairRegistryCreator();

   @Override
   public final PairRegistry invoke() {
      return new PairRegistry();
   }

   PairRegistryCreator() {
      super(0, PairRegistry.class, "<init>", "<init>()V", 0);
   }
}
