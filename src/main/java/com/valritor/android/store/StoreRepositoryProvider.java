/*
 * Zero-argument function that returns StoreRepository's shared instance through its Companion. The
 * single INSTANCE is handed to LazyKt.lazy, which defers the lookup until the activity first asks
 * for the repository.
 */
package com.valritor.android.store;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreRepositoryProvider extends Lambda<StoreRepository> implements Function0<StoreRepository> {
    public static final StoreRepositoryProvider INSTANCE = new StoreRepositoryProvider();

    StoreRepositoryProvider() {
        super(0);
    }

    @Override
    public final StoreRepository invoke() {
        return StoreRepository.getInstance();
    }
}
