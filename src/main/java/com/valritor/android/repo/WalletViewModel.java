/*
 * CachedFetcher for Wallet objects that obtains WalletRepository through WalletRepositoryGetter.
 * The nested Companion gives SingletonHolder a WalletViewModelFactory.
 */
package com.valritor.android.repo;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.CachedFetcher;
import com.valritor.android.models.Wallet;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WalletViewModel extends CachedFetcher<Wallet> {
    public static final WalletViewModel.Companion Companion = new WalletViewModel.Companion(null);
    /**
     * Also resolves WalletRepository.companion.getInstance(), but only when the Lazy is first
     * read.
     */
    private final Lazy repository$delegate = LazyKt.lazy(WalletRepositoryInitializer.INSTANCE);

    public WalletViewModel() {
        super(new WalletRepositoryGetter(WalletRepository.companion));
    }

    public static final class Companion extends SingletonHolder<WalletViewModel> {
        private Companion() {
            super(WalletViewModelFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
