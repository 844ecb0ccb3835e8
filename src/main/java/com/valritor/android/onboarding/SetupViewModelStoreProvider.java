/*
 * Adapts an owner supplier into a ViewModelStore supplier, for use with view model lazy creation.
 * On each call it invokes the wrapped function and returns the store of the result.
 */
package com.valritor.android.onboarding;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetupViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Function0 provider;

    @Override
    public final ViewModelStore invoke() {
        // Throws a ClassCastException if the supplier returns something that is not a
        // ViewModelStoreOwner; a null store fails the check below.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) provider.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public SetupViewModelStoreProvider(Function0 $provider) {
        super(0);
        provider = $provider;
    }
}
