/*
 * Zero-argument function for kotlin's lazy that returns CatalogState.Companion.getInstance();
 * FilterHeaderViewHolder uses it so the filter state is resolved on first use, not when the holder
 * is built.
 */
package com.valritor.android.merchant.orders;

import com.valritor.android.merchant.filters.CatalogState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FilterViewModelInitializer extends Lambda<CatalogState> implements Function0<CatalogState> {
    public static final FilterViewModelInitializer INSTANCE = new FilterViewModelInitializer();

    @Override
    public final CatalogState invoke() {
        return CatalogState.Companion.getInstance();
    }

    FilterViewModelInitializer() {
        super(0);
    }
}
