/*
 * The app's shared preferences for a context, as the injected services read them: getPreferences
 * gives the store behind them.
 */
package com.valritor.android.common.preferences;

import android.content.Context;

public final class Preferences {
    private final GlobalPreferencesHolder holder;

    public Preferences(Context context) {
        this.holder = new GlobalPreferencesHolder(context);
    }

    public final GlobalPreferenceStore getPreferences() {
        return this.holder.getStore();
    }
}
