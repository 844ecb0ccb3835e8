package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.repo.StoreRepo;

import kotlin.w.c.m;

final class StoreProvider extends m<StoreRepo>
        implements kotlin.w.b.a<StoreRepo> {
    public static final StoreProvider instance = new StoreProvider();

    @Override
    public final StoreRepo d() {
        return StoreRepo.Companion.getInstance();
    }

    StoreProvider() {
        super(0);
    }
}
