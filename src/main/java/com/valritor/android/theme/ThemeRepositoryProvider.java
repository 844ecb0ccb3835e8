/*
 * Supplies the shared ComponentManager through d(), which returns
 * ComponentManager.Companion.getInstance(), for ThemeShuffleActivity's themeRepository field.
 */
package com.valritor.android.theme;

import com.valritor.android.themes.components.core.ComponentManager;

import kotlin.w.c.m;

final class ThemeRepositoryProvider extends m<ComponentManager> implements kotlin.w.b.a<ComponentManager> {
    public static final ThemeRepositoryProvider INSTANCE = new ThemeRepositoryProvider();

    ThemeRepositoryProvider() {
        super(0);
    }

    @Override
    public final ComponentManager d() {
        return ComponentManager.Companion.getInstance();
    }
}
