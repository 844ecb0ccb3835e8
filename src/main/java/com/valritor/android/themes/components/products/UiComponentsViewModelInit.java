/*
 * Singleton no-argument Kotlin function returning
 * CleanupHelper.UiComponentManagerFactory.get(); it initializes ThemeProductsActivity's lazy
 * uiViewModel$delegate only when that property is first read.
 */
package com.valritor.android.themes.components.products;

import com.valritor.android.uiComponents.CleanupHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UiComponentsViewModelInit extends Lambda<CleanupHelper> implements Function0<CleanupHelper> {
    public static final UiComponentsViewModelInit INSTANCE = new UiComponentsViewModelInit();

    UiComponentsViewModelInit() {
        super(0);
    }

    @Override
    public final CleanupHelper invoke() {
        return CleanupHelper.UiComponentManagerFactory.get();
    }
}
