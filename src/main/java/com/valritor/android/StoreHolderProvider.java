/*
 * Singleton zero-argument function returning StoreRepository's shared instance, used as the lazy
 * initializer for ProductPickerActivity's store field.
 */
package com.valritor.android;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreHolderProvider extends Lambda<StoreRepository> implements Function0<StoreRepository> {
    public static final StoreHolderProvider INSTANCE = new StoreHolderProvider();

    @Override
    public final StoreRepository invoke() {
        return StoreRepository.Companion.getInstance();
    }

    StoreHolderProvider() {
        super(0);
    }

}
