/*
 * Carries a catalog, three flags, a mode and a source into each CatalogShareViewModel that the
 * ViewModelProvider asks it to build.
 */
package com.valritor.android.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.models.Catalog;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogModeViewModelFactory implements ViewModelProvider.Factory {
    private final Catalog catalog;
    private final boolean isEnabled;
    private final boolean isPremium;
    private final boolean isReadOnly;
    private final String mode;
    private final String source;

    public CatalogModeViewModelFactory(Catalog catalog, boolean isEnabled, boolean isPremium, boolean isReadOnly, String mode, String source) {
        // catalog and mode must be non-null; source is not checked and may reach the model as
        // null.
        Intrinsics.checkNotNullParameter(catalog, "catalog");
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.catalog = catalog;
        this.isEnabled = isEnabled;
        this.isPremium = isPremium;
        this.isReadOnly = isReadOnly;
        this.mode = mode;
        this.source = source;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Builds a new model on every call, passing the stored arguments in constructor order.
        // modelClass is not consulted, so the unchecked cast fails at the caller if a different
        // ViewModel type was requested.
        return (T) new CatalogShareViewModel(this.catalog, this.isEnabled, this.isPremium, this.isReadOnly, this.mode, this.source);
    }
}
