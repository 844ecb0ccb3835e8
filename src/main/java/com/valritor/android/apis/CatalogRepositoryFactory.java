/*
 * Builds a new CatalogRepository on each invoke and stands for that class's no-argument
 * constructor, which is what CatalogRepository.Companion hands to its SingletonHolder.
 */
package com.valritor.android.apis;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CatalogRepositoryFactory extends FunctionReferenceImpl implements Function0 {
   public static final CatalogRepositoryFactory INSTANCE = new CatalogRepositoryFactory();

   CatalogRepositoryFactory() {
      super(0, CatalogRepository.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final CatalogRepository invoke() {
      return new CatalogRepository();
   }
}
