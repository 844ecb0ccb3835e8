package com.valritor.android.store.menu;

import com.valritor.android.repo.MetaRepo;

import kotlin.w.c.m;

/** Supplies StoreMenu's store state lazily. */
final class StoreProvider extends m<MetaRepo> implements kotlin.w.b.a<MetaRepo> {
    public static final StoreProvider INSTANCE = new StoreProvider();

    StoreProvider() {
        super(0);
    }

    @Override // kotlin.w.b.a
    public final MetaRepo d() {
        return MetaRepo.Companion.getInstance();
    }
}
