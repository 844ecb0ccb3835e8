package com.valritor.android.apis;

final class CatalogRepositoryFactory extends kotlin.w.c.j implements kotlin.w.b.a {
   public static final CatalogRepositoryFactory INSTANCE = new CatalogRepositoryFactory();

   CatalogRepositoryFactory() {
      super(0, CatalogRepository.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final CatalogRepository d() {
      return new CatalogRepository();
   }
}
