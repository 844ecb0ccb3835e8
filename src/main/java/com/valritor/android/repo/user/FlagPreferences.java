/*
 * Stores the feature-flag boolean in the wrapped preferences under the key of
 * PreferenceKey.FEATURE_FLAG.
 */
package com.valritor.android.repo.user;

import com.valritor.android.common.preferences.PreferenceKey;
import com.valritor.android.common.preferences.Preferences;

import kotlin.jvm.internal.Intrinsics;

public final class FlagPreferences {
    private final Preferences preferenceWrapper;

    public FlagPreferences(Preferences sharedPreferenceWrapper) {
        // A null wrapper throws at once; otherwise it is kept and used by every later setFlag
        // call.
        Intrinsics.checkNotNullParameter(sharedPreferenceWrapper, "sharedPreferenceWrapper");
        this.preferenceWrapper = sharedPreferenceWrapper;
        UserInfoRepo companion = UserInfoRepo.Companion.getInstance();
    }

    public final void setFlag(boolean enabled) {
        this.preferenceWrapper.getPreferences().putBoolean(PreferenceKey.FEATURE_FLAG.getKey(), enabled);
    }
}
