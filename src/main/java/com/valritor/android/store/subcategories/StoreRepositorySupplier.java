/*
 * Supplies the subcategories screen with its store repository: invoke() returns
 * StoreRepository.StoreHolderFactory.getInstance(), which SubcategoriesActivity reads through
 * getStoreViewModel.
 */
package com.valritor.android.store.subcategories;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreRepositorySupplier extends Lambda<StoreRepository> implements Function0<StoreRepository> {
    public static final StoreRepositorySupplier INSTANCE = new StoreRepositorySupplier();

    StoreRepositorySupplier() {
        super(0);
    }

    @Override
    public final StoreRepository invoke() {
        return StoreRepository.StoreHolderFactory.getInstance();
    }
}
