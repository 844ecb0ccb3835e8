package com.valritor.android.store.menu;

import com.valritor.android.common.StoreLimits;

import kotlin.w.c.m;

/** Supplies StoreMenu's store limits lazily. */
final class ConfigProvider extends m<StoreLimits> implements kotlin.w.b.a<StoreLimits> {
    public static final ConfigProvider INSTANCE = new ConfigProvider();

    ConfigProvider() {
        super(0);
    }

    @Override // kotlin.w.b.a
    public final StoreLimits d() {
        return StoreLimits.getInstance();
    }
}
