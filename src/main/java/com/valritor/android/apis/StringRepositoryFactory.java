/*
 * Creates a new StringRepository on each invoke and serves as the no-argument constructor
 * reference that StringRepository.Companion passes to its SingletonHolder.
 */
package com.valritor.android.apis;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class StringRepositoryFactory extends FunctionReferenceImpl implements Function0 {
   public static final StringRepositoryFactory INSTANCE = new StringRepositoryFactory();

   StringRepositoryFactory() {
      super(0, StringRepository.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final StringRepository invoke() {
      return new StringRepository();
   }
}
