/*
 * Zero-argument function that returns the StoreRepo singleton. ReferralCardsProvider's lazy store
 * field uses it to resolve the repo on the first getStore call.
 */
package com.valritor.android.merchant.referrals;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreSupplier extends Lambda<StoreRepo> implements Function0<StoreRepo> {
    public static final StoreSupplier INSTANCE = new StoreSupplier();

    @Override // Function0
    public final StoreRepo invoke() {
        return StoreRepo.Companion.getInstance();
    }

    StoreSupplier() {
        super(0);
    }
}
