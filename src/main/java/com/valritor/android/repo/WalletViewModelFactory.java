/*
 * Zero-argument function that builds a new WalletViewModel on each invoke. INSTANCE is the factory
 * that WalletViewModel.Companion passes to SingletonHolder.
 */
package com.valritor.android.repo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class WalletViewModelFactory extends FunctionReferenceImpl implements Function0 {
    public static final WalletViewModelFactory INSTANCE = new WalletViewModelFactory();

    WalletViewModelFactory() {
        super(0, WalletViewModel.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final WalletViewModel invoke() {
        return new WalletViewModel();
    }
}
