/*
 * Zero-argument lambda returning WalletRepository.companion.getInstance(). WalletViewModel uses it
 * to initialize its lazy repository field on first access.
 */
package com.valritor.android.repo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WalletRepositoryInitializer extends Lambda<WalletRepository> implements Function0<WalletRepository> {
    public static final WalletRepositoryInitializer INSTANCE = new WalletRepositoryInitializer();

    WalletRepositoryInitializer() {
        super(0);
    }

    @Override
    public final WalletRepository invoke() {
        return WalletRepository.companion.getInstance();
    }
}
