package com.valritor.android.merchant.referrals;

import com.valritor.android.repo.StoreRepo;

import kotlin.w.c.m;

final class StoreSupplier extends m<StoreRepo> implements kotlin.w.b.a<StoreRepo> {
    public static final StoreSupplier INSTANCE = new StoreSupplier();

    @Override // kotlin.w.b.a
    public final StoreRepo d() {
        return StoreRepo.Companion.getInstance();
    }

    StoreSupplier() {
        super(0);
    }
}
