package com.valritor.android.apis;

final class RepositoriesFactory extends kotlin.w.c.j implements kotlin.w.b.a {
   public static final RepositoriesFactory INSTANCE = new RepositoriesFactory();

   RepositoriesFactory() {
      super(0, Repositories.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final Repositories d() {
      return new Repositories();
   }
}
