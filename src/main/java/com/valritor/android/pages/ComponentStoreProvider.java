/*
 * No-argument function that returns ThemeApi.Companion.getInstance(). PageRepository gives
 * INSTANCE to a lazy delegate, so the ThemeApi is fetched only on first use.
 */
package com.valritor.android.pages;

import com.valritor.android.themes.components.core.ThemeApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ComponentStoreProvider extends Lambda<ThemeApi> implements Function0<ThemeApi> {
    public static final ComponentStoreProvider INSTANCE = new ComponentStoreProvider();

    ComponentStoreProvider() {
        super(0);
    }

    @Override
    public final ThemeApi invoke() {
        return ThemeApi.Companion.getInstance();
    }
}
