package com.valritor.android.apis;

import com.valritor.android.app.AppContextProvider;

final class SubscriptionFailureLogger implements com.google.android.gms.tasks.OnFailureListener {
   public static final SubscriptionFailureLogger INSTANCE = new SubscriptionFailureLogger();

   SubscriptionFailureLogger() {
   }

   @Override
   public final void onFailure(Exception it) {
      kotlin.w.c.l.g(it, "it");
      b0.a.a.c(AppContextProvider.Companion.get()).f("call failed " + it);
   }
}
