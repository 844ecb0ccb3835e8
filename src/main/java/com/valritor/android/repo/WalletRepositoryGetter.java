/*
 * Zero-argument function bound to WalletRepository.Companion. Its invoke casts the stored receiver
 * back and returns getInstance(); WalletViewModel's constructor uses it.
 */
package com.valritor.android.repo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class WalletRepositoryGetter extends FunctionReferenceImpl implements Function0 {
    @Override
    public final WalletRepository invoke() {
        return ((WalletRepository.Companion) this.receiver).getInstance();
    }

    WalletRepositoryGetter(WalletRepository.Companion companion) {
        super(0, companion, WalletRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }
}
