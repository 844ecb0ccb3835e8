package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.customer.feed.adapters.store.FeedStore;

import kotlin.w.c.m;

final class FeedViewModelProvider extends m<FeedStore>
        implements kotlin.w.b.a<FeedStore> {
    public static final FeedViewModelProvider instance =
            new FeedViewModelProvider();

    @Override
    public final FeedStore d() {
        return FeedStore.Companion.getInstance();
    }

    FeedViewModelProvider() {
        super(0);
    }
}
