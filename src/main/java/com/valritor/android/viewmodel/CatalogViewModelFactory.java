/*
 * Supplies a CatalogDashboardViewModel, built from one non-null catalog, to a ViewModelProvider.
 */
package com.valritor.android.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.models.Catalog;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogViewModelFactory implements ViewModelProvider.Factory {
    private final Catalog catalog;

    public CatalogViewModelFactory(Catalog catalog) {
        Intrinsics.checkNotNullParameter(catalog, "catalog");
        this.catalog = catalog;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is only null-checked. Each call returns a new CatalogDashboardViewModel cast
        // unchecked to T, so the caller must ask for that type.
        return (T) new CatalogDashboardViewModel(this.catalog);
    }
}
