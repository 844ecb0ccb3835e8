/*
 * Supplies a PremiumManager: invoke() returns PremiumManager.PremiumManagerFactory.getInstance(), and
 * SubcategoriesActivity passes the static INSTANCE to LazyKt.lazy.
 */
package com.valritor.android.store.subcategories;

import com.valritor.android.common.PremiumManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CommonUtilsSupplier extends Lambda<PremiumManager> implements Function0<PremiumManager> {
    public static final CommonUtilsSupplier INSTANCE = new CommonUtilsSupplier();

    CommonUtilsSupplier() {
        super(0);
    }

    @Override
    public final PremiumManager invoke() {
        return PremiumManager.PremiumManagerFactory.getInstance();
    }
}
