package com.valritor.android.apis;

final class ItemRepositoryFactory extends kotlin.w.c.j implements kotlin.w.b.a {
   public static final ItemRepositoryFactory INSTANCE = new ItemRepositoryFactory();

   ItemRepositoryFactory() {
      super(0, ItemRepository.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final ItemRepository d() {
      return new ItemRepository();
   }
}
