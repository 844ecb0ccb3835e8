/*
 * Zero-argument function returning the StoreRepository holder instance; ThemingActivity passes
 * INSTANCE to LazyKt.lazy so the lookup waits until getSettingsStore first runs.
 */
package com.valritor.android.themes.components.core;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SettingsStoreProvider extends Lambda implements Function0 {
    public static final SettingsStoreProvider INSTANCE = new SettingsStoreProvider();

    SettingsStoreProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StoreRepository.StoreHolderFactory.getInstance();
    }
}
