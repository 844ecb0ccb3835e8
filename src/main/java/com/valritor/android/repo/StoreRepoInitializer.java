/*
 * Zero-argument lambda returning StoreRepo.Companion.getInstance(). StoreHolder uses it as its
 * lazy initializer, so the lookup waits until first access.
 */
package com.valritor.android.repo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreRepoInitializer extends Lambda<StoreRepo> implements Function0<StoreRepo> {
    public static final StoreRepoInitializer INSTANCE = new StoreRepoInitializer();

    StoreRepoInitializer() {
        super(0);
    }

    @Override
    public final StoreRepo invoke() {
        return StoreRepo.Companion.getInstance();
    }
}
