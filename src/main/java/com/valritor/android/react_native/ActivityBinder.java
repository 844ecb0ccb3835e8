/*
 * Assigns the given NotificationsApi to the activity's notificationApi field, with no checks.
 */
package com.valritor.android.react_native;

import com.valritor.android.apis.NotificationsApi;

public final class ActivityBinder {
    public static void setRoute(RNModuleActivity activity, NotificationsApi notificationsApi) {
        activity.notificationApi = notificationsApi;
    }
}
