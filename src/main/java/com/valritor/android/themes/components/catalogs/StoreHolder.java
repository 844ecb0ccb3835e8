/*
 * Supplies the shared StoreRepository from its factory and serves as the initializer for the
 * activity's lazily created store field, which getStoreModel reads.
 */
package com.valritor.android.themes.components.catalogs;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreHolder extends Lambda<StoreRepository> implements Function0<StoreRepository> {
    public static final StoreHolder INSTANCE = new StoreHolder();

    StoreHolder() {
        super(0);
    }

    @Override
    public final StoreRepository invoke() {
        return StoreRepository.StoreHolderFactory.getInstance();
    }
}
