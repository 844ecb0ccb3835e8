/*
 * Declares the single injection entry point that the generated activity component must implement.
 */
package com.valritor.android.settings.notifications;

public interface NotificationSettingsInjector {
    void injectActivity(NotificationSettingsActivity notificationSettingsActivity);
}
