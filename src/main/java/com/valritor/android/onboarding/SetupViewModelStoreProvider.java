package com.valritor.android.onboarding;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.w.c.l;
import kotlin.w.c.m;

public final class SetupViewModelStoreProvider extends m<ViewModelStore> implements kotlin.w.b.a<ViewModelStore> {
    final kotlin.w.b.a provider;

    @Override
    public final ViewModelStore d() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) provider.d()).getViewModelStore();
        l.d(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public SetupViewModelStoreProvider(kotlin.w.b.a $provider) {
        super(0);
        provider = $provider;
    }
}
