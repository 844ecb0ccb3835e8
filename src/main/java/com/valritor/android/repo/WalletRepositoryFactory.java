/*
 * Zero-argument function that constructs a new WalletRepository on each invoke. INSTANCE is the
 * factory that WalletRepository.Companion passes to SingletonHolder.
 */
package com.valritor.android.repo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class WalletRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final WalletRepositoryFactory INSTANCE = new WalletRepositoryFactory();

    WalletRepositoryFactory() {
        super(0, WalletRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final WalletRepository invoke() {
        return new WalletRepository();
    }
}
