/*
 * Supplies the shared CleanupHelper from its factory and serves as the initializer for the
 * activity's lazily created UI components field.
 */
package com.valritor.android.themes.components.catalogs;

import com.valritor.android.uiComponents.CleanupHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UiComponentsHolder extends Lambda<CleanupHelper> implements Function0<CleanupHelper> {
    public static final UiComponentsHolder INSTANCE = new UiComponentsHolder();

    UiComponentsHolder() {
        super(0);
    }

    @Override
    public final CleanupHelper invoke() {
        return CleanupHelper.UiComponentManagerFactory.getInstance();
    }
}
