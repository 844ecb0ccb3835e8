/*
 * Sets NotificationSettingsActivity's injected preferences: the screen reads them through its
 * sharedPreferenceWrapper, a GlobalPreferencesHolder over the injected preferences' context.
 */
package com.valritor.android.settings.notifications;

import com.valritor.android.common.preferences.GlobalPreferencesHolder;
import com.valritor.android.common.preferences.Preferences;

public final class NotificationSettingsActivity_MembersInjector {
    private NotificationSettingsActivity_MembersInjector() {
    }

    public static void injectPreferencesHelper(NotificationSettingsActivity instance, Preferences preferences) {
        NotificationSettingsMembersInjector.injectPreferenceWrapper(instance,
                new GlobalPreferencesHolder(preferences.getPreferences().getContext()));
    }
}
