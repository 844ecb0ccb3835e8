/*
 * ViewModel that holds lazily resolved FirebaseManager and MetaRepo handles; neither is fetched
 * until its Lazy is first read.
 */
package com.valritor.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valritor.android.repo.WalletViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class StoreSettingsViewModel extends ViewModel {
    private final Lazy firebaseManager = LazyKt.lazy(FirebaseManagerInit.INSTANCE);
    private final Lazy preferenceStore = LazyKt.lazy(RepositoryInit.INSTANCE);

    public StoreSettingsViewModel() {
        // Because this call sits in the constructor, the wallet instance is resolved whenever this
        // model is created.
        WalletViewModel walletViewModel = WalletViewModel.Companion.getInstance();
        new MutableLiveData<>();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
    }
}
