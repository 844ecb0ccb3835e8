package com.valritor.android.apis;

import com.valritor.android.assets.logging.AppContextProvider;
import kotlin.jvm.internal.Intrinsics;

final class SubscriptionFailureLogger implements com.google.android.gms.tasks.OnFailureListener {
   public static final SubscriptionFailureLogger INSTANCE = new SubscriptionFailureLogger();

   SubscriptionFailureLogger() {
   }

   @Override
   public final void onFailure(Exception it) {
      Intrinsics.checkNotNullParameter(it, "it");
      b0.a.a.c(AppContextProvider.Companion.get()).f("call failed " + it);
   }
}
