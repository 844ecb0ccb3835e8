/*
 * Zero-argument function that returns the shared UserInfoRepo on each call; StoreLimits gives
 * INSTANCE to its lazy preferences delegate so it is fetched on first use.
 */
package com.valritor.android.common;

import com.valritor.android.repo.user.UserInfoRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreferencesProvider extends Lambda<UserInfoRepo> implements Function0<UserInfoRepo> {
   public static final PreferencesProvider INSTANCE = new PreferencesProvider();

   PreferencesProvider() {
      super(0);
   }

   @Override
   public final UserInfoRepo invoke() {
      return UserInfoRepo.Companion.getInstance();
   }
}
