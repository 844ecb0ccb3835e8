/*
 * Supplies a PremiumManager: d() returns PremiumManager.PremiumManagerFactory.getInstance(), and
 * SubcategoriesActivity passes the static INSTANCE to h.a.
 */
package com.valritor.android.store.subcategories;

import com.valritor.android.common.PremiumManager;

import kotlin.w.c.m;

final class CommonUtilsSupplier extends m<PremiumManager> implements kotlin.w.b.a<PremiumManager> {
    public static final CommonUtilsSupplier INSTANCE = new CommonUtilsSupplier();

    CommonUtilsSupplier() {
        super(0);
    }

    @Override
    public final PremiumManager d() {
        return PremiumManager.PremiumManagerFactory.getInstance();
    }
}
