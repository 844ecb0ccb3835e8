/*
 * Function reference to StoreLimits' no-argument constructor; StoreLimits.Companion passes
 * INSTANCE to SingletonHolder, and each invoke builds a new StoreLimits.
 */
package com.valritor.android.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class StoreLimitsFactory extends FunctionReferenceImpl implements Function0 {
   public static final StoreLimitsFactory INSTANCE = new StoreLimitsFactory();

   StoreLimitsFactory() {
      super(0, StoreLimits.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final StoreLimits invoke() {
      return new StoreLimits();
   }
}
