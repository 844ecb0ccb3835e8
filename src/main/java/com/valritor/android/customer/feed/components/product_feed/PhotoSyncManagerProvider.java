package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.common.PairRegistry;

import kotlin.w.c.m;

final class PhotoSyncManagerProvider extends m<PairRegistry>
        implements kotlin.w.b.a<PairRegistry> {
    public static final PhotoSyncManagerProvider instance =
            new PhotoSyncManagerProvider();

    @Override
    public final PairRegistry d() {
        return PairRegistry.companion.getInstance();
    }

    PhotoSyncManagerProvider() {
        super(0);
    }
}
