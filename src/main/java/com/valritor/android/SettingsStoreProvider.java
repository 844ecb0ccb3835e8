/*
 * Plays the same role for CatalogSettingsActivity: the lazy store field calls invoke once, on the
 * first getStore call, and keeps the StoreRepository that Companion.getInstance() returns.
 */
package com.valritor.android;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SettingsStoreProvider extends Lambda<StoreRepository> implements Function0<StoreRepository> {
    public static final SettingsStoreProvider INSTANCE = new SettingsStoreProvider();

    SettingsStoreProvider() {
        super(0);
    }

    @Override
    public final StoreRepository invoke() {
        return StoreRepository.Companion.getInstance();
    }
}
