/*
 * Creates a new OrderRepository on each invoke, and is the no-argument constructor reference that
 * OrderRepository.Companion passes to its SingletonHolder.
 */
package com.valritor.android.apis;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OrderRepositoryFactory extends FunctionReferenceImpl implements Function0 {
   public static final OrderRepositoryFactory INSTANCE = new OrderRepositoryFactory();

   OrderRepositoryFactory() {
      super(0, OrderRepository.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final OrderRepository invoke() {
      return new OrderRepository();
   }
}
