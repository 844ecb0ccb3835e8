package com.valritor.android.apis;

import com.valritor.android.common.preferences.Preferences;
import com.valritor.android.notifications.NotificationsService;

public final class DataServiceInjector {
   public static void injectRepository(NotificationsApi instance, DialogHelper dialogHelper) {
      instance.firebaseMessagingService = dialogHelper;
   }

   public static void injectPreferences(NotificationsApi instance, Preferences preferences) {
      instance.sharedPreferenceWrapper = preferences;
   }

   public static void injectNotificationsService(NotificationsApi instance, NotificationsService service) {
      instance.firebaseMessagingService = service;
   }
}
