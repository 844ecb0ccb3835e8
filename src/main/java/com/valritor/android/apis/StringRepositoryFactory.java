package com.valritor.android.apis;

final class StringRepositoryFactory extends kotlin.w.c.j implements kotlin.w.b.a {
   public static final StringRepositoryFactory INSTANCE = new StringRepositoryFactory();

   StringRepositoryFactory() {
      super(0, StringRepository.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final StringRepository d() {
      return new StringRepository();
   }
}
