/*
 * Zero-argument function returning the StoreRepository holder instance; ThemeViewHolder wraps
 * INSTANCE in LazyKt.lazy, and its constructor triggers the lookup through getSettingsStore.
 */
package com.valritor.android.themes.components.core;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreRepositoryProvider extends Lambda implements Function0 {
    public static final StoreRepositoryProvider INSTANCE = new StoreRepositoryProvider();

    StoreRepositoryProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StoreRepository.StoreHolderFactory.getInstance();
    }
}
