/*
 * Zero-argument lambda that returns StoreRepo.Companion.getInstance(). IntentBridge wraps it in a
 * Lazy to read the current store.
 */
package com.valritor.android.react_native;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreSessionProvider extends Lambda<StoreRepo> implements Function0<StoreRepo> {
    public static final StoreSessionProvider INSTANCE = new StoreSessionProvider();

    StoreSessionProvider() {
        super(0);
    }

    @Override
    public final StoreRepo invoke() {
        return StoreRepo.Companion.getInstance();
    }
}
