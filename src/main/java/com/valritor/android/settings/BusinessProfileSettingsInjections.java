/*
 * Writes the given StoreHolder straight into the activity's storeRepo field, with no null check.
 */
package com.valritor.android.settings;

import com.valritor.android.repo.StoreHolder;

public final class BusinessProfileSettingsInjections {

    public static void injectStoreRepo(
            BusinessProfileSettingsActivity activity, StoreHolder storeRepo) {
        activity.storeRepo = storeRepo;
    }
}
