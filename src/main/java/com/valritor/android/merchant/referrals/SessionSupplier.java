package com.valritor.android.merchant.referrals;

import com.valritor.android.repo.StoreRepo;

import kotlin.w.c.m;

final class SessionSupplier extends m<StoreRepo> implements kotlin.w.b.a<StoreRepo> {
    public static final SessionSupplier INSTANCE = new SessionSupplier();

    @Override // kotlin.w.b.a
    public final StoreRepo d() {
        return StoreRepo.Companion.getInstance();
    }

    SessionSupplier() {
        super(0);
    }
}
