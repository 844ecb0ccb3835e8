/*
 * Creates a new SubscriptionRepository on each invoke; its superclass is told it stands for the
 * no-argument constructor, with arity 0 and signature "<init>()V".
 */
package com.valritor.android.apis;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SubscriptionRepositoryFactory extends FunctionReferenceImpl implements Function0 {
   public static final SubscriptionRepositoryFactory INSTANCE = new SubscriptionRepositoryFactory();

   SubscriptionRepositoryFactory() {
      super(0, SubscriptionRepository.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final SubscriptionRepository invoke() {
      return new SubscriptionRepository();
   }
}
