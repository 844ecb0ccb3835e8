package com.valritor.android.merchant.orders;

import com.valritor.android.merchant.filters.CatalogState;

import kotlin.w.c.m;

final class FilterViewModelInitializer extends m<CatalogState> implements kotlin.w.b.a<CatalogState> {
    public static final FilterViewModelInitializer INSTANCE = new FilterViewModelInitializer();

    @Override
    public final CatalogState d() {
        return CatalogState.Companion.getInstance();
    }

    FilterViewModelInitializer() {
        super(0);
    }
}
