package com.valritor.android.onboarding;

import com.valritor.android.repo.StoreRepo;

import kotlin.w.c.m;

final class StoreSessionProvider extends m<StoreRepo> implements kotlin.w.b.a<StoreRepo> {
    public static final StoreSessionProvider INSTANCE;

    @Override
    public final StoreRepo d() {
        return StoreRepo.Companion.getInstance();
    }

    StoreSessionProvider() {
        super(0);
    }

    static {
        StoreSessionProvider provider = new StoreSessionProvider();
        INSTANCE = provider;
    }
}
