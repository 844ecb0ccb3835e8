/*
 * Gives access to StoreRepo and its current Store. The repository is fetched lazily through
 * StoreRepoInitializer on the first getStoreRepository call, and Kotlin's default lazy is
 * synchronized.
 */
package com.valritor.android.repo;

import com.valritor.android.models.Store;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class StoreHolder {
    private final Lazy storeProvider$delegate = LazyKt.lazy(StoreRepoInitializer.INSTANCE);

    public final StoreRepo getStoreRepository() {
        return (StoreRepo) this.storeProvider$delegate.getValue();
    }

    public final Store getStore() {
        // Not cached: the repository is asked for the current store on every call.
        return (Store) this.getStoreRepository().getCurrentStore();
    }
}
