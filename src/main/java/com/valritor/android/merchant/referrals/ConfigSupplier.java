/*
 * Zero-argument function that returns the shared CatalogState instance. ReferralScreenConfig
 * passes INSTANCE to a lazy delegate, so the instance is fetched on first access at most.
 */
package com.valritor.android.merchant.referrals;

import com.valritor.android.merchant.filters.CatalogState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigSupplier extends Lambda<CatalogState> implements Function0<CatalogState> {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();

    @Override // Function0
    public final CatalogState invoke() {
        return CatalogState.Companion.getInstance();
    }

    ConfigSupplier() {
        super(0);
    }
}
