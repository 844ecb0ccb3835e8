package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.common.AppHelper;

import kotlin.w.c.m;

final class PhotoSyncManagerProvider extends m<AppHelper>
        implements kotlin.w.b.a<AppHelper> {
    public static final PhotoSyncManagerProvider instance =
            new PhotoSyncManagerProvider();

    @Override
    public final AppHelper d() {
        return AppHelper.Companion.getInstance();
    }

    PhotoSyncManagerProvider() {
        super(0);
    }
}
