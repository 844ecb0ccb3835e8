/*
 * Assigns a NotificationsApi's two dependencies straight into its fields; the instance must
 * already exist and those fields be reachable from this package.
 */
package com.valritor.android.apis;

import com.valritor.android.common.preferences.Preferences;

public final class DataServiceInjector {
   public static void injectRepository(NotificationsApi instance, FirebaseMessagingService dialogHelper) {
      instance.firebaseMessagingService = dialogHelper;
   }

   public static void injectPreferences(NotificationsApi instance, Preferences preferences) {
      instance.sharedPreferenceWrapper = preferences;
   }
}
