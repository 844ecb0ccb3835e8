package com.valritor.android.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.models.Catalog;

public final class CatalogIndexViewModelFactory implements ViewModelProvider.Factory {
    private final Catalog catalog;

    public CatalogIndexViewModelFactory(int position, Catalog catalog) {
        kotlin.w.c.l.g(catalog, "catalog");
        this.catalog = catalog;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        kotlin.w.c.l.g(modelClass, "modelClass");
        // Every requested class receives a CatalogViewModel for the catalog given at construction.
        return (T) new CatalogViewModel(this.catalog);
    }
}
