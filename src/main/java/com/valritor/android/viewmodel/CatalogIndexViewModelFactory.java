/*
 * Creates a CatalogViewModel for the catalog given at construction whenever the ViewModelProvider
 * asks for one.
 */
package com.valritor.android.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.models.Catalog;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogIndexViewModelFactory implements ViewModelProvider.Factory {
    private final Catalog catalog;

    public CatalogIndexViewModelFactory(int position, Catalog catalog) {
        // catalog must be non-null; it is the only value handed on to the model.
        Intrinsics.checkNotNullParameter(catalog, "catalog");
        this.catalog = catalog;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is only null-checked. The cast to T is unchecked, so if the caller asked for
        // a type that is neither CatalogViewModel nor a supertype of it, the mismatch surfaces as
        // a ClassCastException where the result is used.
        return (T) new CatalogViewModel(this.catalog);
    }
}
