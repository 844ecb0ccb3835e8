/*
 * A single shared no-argument function that returns the StoreRepo singleton. When it is used as a
 * lazy initializer, the repository is looked up on first access.
 */
package com.valritor.android.onboarding;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreSessionProvider extends Lambda<StoreRepo> implements Function0<StoreRepo> {
    public static final StoreSessionProvider INSTANCE;

    @Override
    public final StoreRepo invoke() {
        return StoreRepo.Companion.getInstance();
    }

    StoreSessionProvider() {
        super(0);
    }

    static {
        // Created once when the class is initialized, so every user shares this one instance.
        StoreSessionProvider provider = new StoreSessionProvider();
        INSTANCE = provider;
    }
}
