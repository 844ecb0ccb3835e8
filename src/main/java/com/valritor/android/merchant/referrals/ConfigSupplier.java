package com.valritor.android.merchant.referrals;

import com.valritor.android.merchant.filters.CatalogState;

import kotlin.w.c.m;

final class ConfigSupplier extends m<CatalogState> implements kotlin.w.b.a<CatalogState> {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();

    @Override // kotlin.w.b.a
    public final CatalogState d() {
        return CatalogState.Companion.getInstance();
    }

    ConfigSupplier() {
        super(0);
    }
}
