/*
 * Assigns the preference holder directly to the activity's sharedPreferenceWrapper field, so that
 * field must be accessible from this class.
 */
package com.valritor.android.settings.notifications;

import com.valritor.android.common.preferences.GlobalPreferencesHolder;

public final class NotificationSettingsMembersInjector {
    public static void injectPreferenceWrapper(NotificationSettingsActivity notificationSettingsActivity, GlobalPreferencesHolder globalPreferencesHolder) {
        notificationSettingsActivity.sharedPreferenceWrapper = globalPreferencesHolder;
    }
}
