/*
 * Failure listener that writes "call failed" plus the exception's text as a Timber debug message,
 * tagged with AppContextProvider.Companion.get(); SubscriptionRepository.observeQuery attaches its
 * single INSTANCE.
 */
package com.valritor.android.apis;

import com.valritor.android.assets.logging.AppContextProvider;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

final class SubscriptionFailureLogger implements com.google.android.gms.tasks.OnFailureListener {
   public static final SubscriptionFailureLogger INSTANCE = new SubscriptionFailureLogger();

   SubscriptionFailureLogger() {
   }

   @Override
   public final void onFailure(Exception it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Timber.tag(AppContextProvider.Companion.get()).d("call failed " + it);
   }
}
