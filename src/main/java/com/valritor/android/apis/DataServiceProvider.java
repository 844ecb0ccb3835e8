/*
 * Provider whose get() and static create() each build a new NotificationsApi on every call.
 */
package com.valritor.android.apis;

import javax.inject.Provider;

public final class DataServiceProvider implements Provider<NotificationsApi> {
   @Override
   public NotificationsApi get() {
      return create();
   }

   public static NotificationsApi create() {
      return new NotificationsApi();
   }
}
