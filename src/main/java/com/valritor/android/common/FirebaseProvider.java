/*
 * Zero-argument function that returns the shared FirebaseManager on each call; StoreLimits gives
 * INSTANCE to its lazy delegate so the manager is fetched on first use.
 */
package com.valritor.android.common;

import com.valritor.android.common.firebase.FirebaseManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FirebaseProvider extends Lambda<FirebaseManager> implements Function0<FirebaseManager> {
   public static final FirebaseProvider INSTANCE = new FirebaseProvider();

   FirebaseProvider() {
      super(0);
   }

   @Override
   public final FirebaseManager invoke() {
      return FirebaseManager.Companion.getInstance();
   }
}
