/*
 * The merchant's report flags kept in the shared preferences: whether the store has loaded orders.
 */
package com.valritor.android.data.reports;

import com.valritor.android.common.preferences.PreferenceKeys;
import com.valritor.android.common.preferences.Preferences;

public final class ReportsPreferences {
    private final Preferences preferences;

    public ReportsPreferences(Preferences preferences) {
        this.preferences = preferences;
    }

    public final void setOrdersLoaded(boolean loaded) {
        this.preferences.getPreferences().putBoolean(PreferenceKeys.instance.getMerchantHasOrders(), loaded);
    }
}
