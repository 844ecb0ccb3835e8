/*
 * Reads the notification preferences once from a GlobalPreferenceStore and exposes them as fixed
 * booleans. A missing value falls back to a default: view and enquiry notifications default to on
 * and long-tone notifications to off, while long-tone availability is always true and is never
 * read from the store. Later changes to the store are not reflected, so a new instance is needed
 * to see them.
 */
package com.valritor.android.settings.notifications;

import com.valritor.android.common.preferences.GlobalPreferenceStore;
import com.valritor.android.common.preferences.PreferenceKeys;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsHelper {
    private final boolean enquiryEnabled;
    private final boolean longNotificationAvailable;
    private final boolean viewNotificationEnabled;
    private final boolean longNotificationEnabled;

    public NotificationSettingsHelper(GlobalPreferenceStore globalPreferenceStore) {
        // Rejects a null store before any read.
        Intrinsics.checkNotNullParameter(globalPreferenceStore, "sharedPrefHelper");
        PreferenceKeys preferenceKeys = PreferenceKeys.instance;
        Boolean bool = globalPreferenceStore.getBoolean(preferenceKeys.getViewNotificationEnabled());
        // A null result means nothing was saved. For example, when all three reads return null,
        // view is true, enquiry is true and long-tone is false.
        this.viewNotificationEnabled = bool != null ? bool.booleanValue() : true;
        Boolean bool2 = globalPreferenceStore.getBoolean(preferenceKeys.getEnquiryNotificationEnabled());
        this.enquiryEnabled = bool2 != null ? bool2.booleanValue() : true;
        this.longNotificationAvailable = true;
        Boolean bool3 = globalPreferenceStore.getBoolean(preferenceKeys.getLongNotificationEnabled());
        this.longNotificationEnabled = bool3 != null ? bool3.booleanValue() : false;
    }

    public final boolean isEnquiryEnabled() {
        return this.enquiryEnabled;
    }

    public final boolean isLongNotificationAvailable() {
        return this.longNotificationAvailable;
    }

    public final boolean isLongNotificationEnabled() {
        return this.longNotificationEnabled;
    }

    public final boolean isViewNotificationEnabled() {
        return this.viewNotificationEnabled;
    }
}
