/*
 * Zero-argument function that returns the StoreRepo singleton. ReferralScreenConfig passes
 * INSTANCE to a lazy delegate, which calls invoke at most once.
 */
package com.valritor.android.merchant.referrals;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SessionSupplier extends Lambda<StoreRepo> implements Function0<StoreRepo> {
    public static final SessionSupplier INSTANCE = new SessionSupplier();

    @Override // Function0
    public final StoreRepo invoke() {
        return StoreRepo.Companion.getInstance();
    }

    SessionSupplier() {
        super(0);
    }
}
