/*
 * Sets BusinessProfileSettingsActivity's injected store holder (its storeRepo) through
 * BusinessProfileSettingsInjections.
 */
package com.valritor.android.settings;

import com.valritor.android.repo.StoreHolder;

/**
 * Holds no state; its one static method only forwards.
 */
public final class BusinessProfileSettingsActivity_MembersInjector {
    private BusinessProfileSettingsActivity_MembersInjector() {
    }

    /**
     * Hands the holder on to BusinessProfileSettingsInjections, which does the actual field write.
     */
    public static void injectStoreHolder(BusinessProfileSettingsActivity instance, StoreHolder storeHolder) {
        BusinessProfileSettingsInjections.injectStoreRepo(instance, storeHolder);
    }
}
