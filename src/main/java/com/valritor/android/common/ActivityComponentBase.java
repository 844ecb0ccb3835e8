/*
 * Base of the activity component: one inject method per Hilt screen, reached through the injector
 * interface each screen's base casts its component to.
 */
package com.valritor.android.common;

import com.valritor.android.settings.notifications.NotificationSettingsActivity;

public abstract class ActivityComponentBase extends BaseActivity {
    public abstract void inject(NotificationSettingsActivity notificationSettingsActivity);

    @Override
    public void injectActivity(NotificationSettingsActivity notificationSettingsActivity) {
        inject(notificationSettingsActivity);
    }
}
