/*
 * Acts as the lazy initializer behind FirebaseManager.storeRepoLazy. Its d method returns
 * StoreRepo.Companion.getInstance() when the lazy value is first read.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.repo.StoreRepo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RemoteConfigStoreFactory extends Lambda<StoreRepo> implements Function0<StoreRepo> {
    public static final RemoteConfigStoreFactory INSTANCE = new RemoteConfigStoreFactory();

    RemoteConfigStoreFactory() {
        super(0);
    }

    @Override
    public final StoreRepo invoke() {
        return StoreRepo.Companion.getInstance();
    }
}
