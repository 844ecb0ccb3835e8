/*
 * Creates a new ItemRepository on every invoke; it is the constructor reference that
 * ItemRepository.Companion gives its SingletonHolder.
 */
package com.valritor.android.apis;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ItemRepositoryFactory extends FunctionReferenceImpl implements Function0 {
   public static final ItemRepositoryFactory INSTANCE = new ItemRepositoryFactory();

   ItemRepositoryFactory() {
      super(0, ItemRepository.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final ItemRepository invoke() {
      return new ItemRepository();
   }
}
