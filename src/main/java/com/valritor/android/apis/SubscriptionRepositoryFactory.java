package com.valritor.android.apis;

final class SubscriptionRepositoryFactory extends kotlin.w.c.j implements kotlin.w.b.a {
   public static final SubscriptionRepositoryFactory INSTANCE = new SubscriptionRepositoryFactory();

   SubscriptionRepositoryFactory() {
      super(0, SubscriptionRepository.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final SubscriptionRepository d() {
      return new SubscriptionRepository();
   }
}
