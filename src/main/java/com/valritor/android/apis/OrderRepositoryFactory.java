package com.valritor.android.apis;

final class OrderRepositoryFactory extends kotlin.w.c.j implements kotlin.w.b.a {
   public static final OrderRepositoryFactory INSTANCE = new OrderRepositoryFactory();

   OrderRepositoryFactory() {
      super(0, OrderRepository.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final OrderRepository d() {
      return new OrderRepository();
   }
}
