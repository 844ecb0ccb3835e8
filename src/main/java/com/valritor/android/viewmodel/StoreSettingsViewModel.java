package com.valritor.android.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valritor.android.repo.WalletViewModel;

public final class StoreSettingsViewModel extends ViewModel {
    /**
     * Both fields are built from shared supplier instances that return the app-wide
     * FirebaseManager and MetaRepo.
     */
    private final kotlin.g firebaseManager = kotlin.h.a(FirebaseManagerInit.INSTANCE);
    private final kotlin.g preferenceStore = kotlin.h.a(RepositoryInit.INSTANCE);

    public StoreSettingsViewModel() {
        WalletViewModel walletViewModel = WalletViewModel.Companion.getInstance();
        new androidx.lifecycle.x_2<>();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
    }
}
