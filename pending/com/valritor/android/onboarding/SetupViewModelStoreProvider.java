package com.valritor.android.onboarding;

import androidx.lifecycle.l0;
import androidx.lifecycle.m0;

import kotlin.w.c.l;
import kotlin.w.c.m;

public final class SetupViewModelStoreProvider extends m<l0> implements kotlin.w.b.a<l0> {
    final kotlin.w.b.a provider;

    @Override
    public final l0 d() {
        l0 viewModelStore = ((m0) provider.d()).getViewModelStore();
        l.d(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public SetupViewModelStoreProvider(kotlin.w.b.a $provider) {
        super(0);
        provider = $provider;
    }
}
