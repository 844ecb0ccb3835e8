/*
 * Acts as the lazy initializer behind FirebaseManager.storeRepoLazy. Its d method returns
 * StoreRepo.Companion.getInstance() when the lazy value is first read.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.repo.StoreRepo;

final class RemoteConfigStoreFactory extends kotlin.w.c.m<StoreRepo> implements kotlin.w.b.a<StoreRepo> {
    public static final RemoteConfigStoreFactory INSTANCE = new RemoteConfigStoreFactory();

    RemoteConfigStoreFactory() {
        super(0);
    }

    @Override
    public final StoreRepo d() {
        return StoreRepo.Companion.getInstance();
    }
}
