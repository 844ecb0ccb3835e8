/*
 * Zero-argument lambda returning StoreRepo's shared instance; AnalyticsTracker's
 * storeManagerProvider wraps it lazily, so getStoreManager triggers the lookup on its first call.
 */
package com.valritor.android.analytics;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreManagerInitializer extends Lambda<StoreRepo> implements Function0<StoreRepo> {
    public static final StoreManagerInitializer INSTANCE = new StoreManagerInitializer();

    @Override
    final public StoreRepo invoke() {
        return StoreRepo.Companion.getInstance();
    }

    StoreManagerInitializer() {
        super(0);
    }
}
