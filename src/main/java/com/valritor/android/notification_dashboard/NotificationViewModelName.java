/*
 * Returns NotificationDashboardViewModel's fully qualified class name as a fixed string.
 */
package com.valritor.android.notification_dashboard;

public final class NotificationViewModelName {
    public static String getClassName() {
        return "com.valritor.android.notification_dashboard.NotificationDashboardViewModel";
    }
}
