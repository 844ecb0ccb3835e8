/*
 * Supplies the subcategories screen with its store repository: d() returns
 * StoreRepository.StoreHolderFactory.getInstance(), which SubcategoriesActivity reads through
 * getStoreViewModel.
 */
package com.valritor.android.store.subcategories;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.w.c.m;

final class StoreRepositorySupplier extends m<StoreRepository> implements kotlin.w.b.a<StoreRepository> {
    public static final StoreRepositorySupplier INSTANCE = new StoreRepositorySupplier();

    StoreRepositorySupplier() {
        super(0);
    }

    @Override
    public final StoreRepository d() {
        return StoreRepository.StoreHolderFactory.getInstance();
    }
}
