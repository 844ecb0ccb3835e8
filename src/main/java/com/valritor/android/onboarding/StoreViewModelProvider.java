/*
 * A shared zero-argument function returning the StoreRepo singleton; LazyKt.lazy runs it on first
 * access.
 */
package com.valritor.android.onboarding;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreViewModelProvider extends Lambda<StoreRepo> implements Function0<StoreRepo> {
    public static final StoreViewModelProvider INSTANCE = new StoreViewModelProvider();

    StoreViewModelProvider() {
        super(0);
    }

    @Override
    public final StoreRepo invoke() {
        return StoreRepo.Companion.getInstance();
    }
}
