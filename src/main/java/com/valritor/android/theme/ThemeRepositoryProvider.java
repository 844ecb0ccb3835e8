/*
 * Supplies the shared ComponentManager through invoke(), which returns
 * ComponentManager.Companion.getInstance(), for ThemeShuffleActivity's themeRepository field.
 */
package com.valritor.android.theme;

import com.valritor.android.themes.components.core.ComponentManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ThemeRepositoryProvider extends Lambda<ComponentManager> implements Function0<ComponentManager> {
    public static final ThemeRepositoryProvider INSTANCE = new ThemeRepositoryProvider();

    ThemeRepositoryProvider() {
        super(0);
    }

    @Override
    public final ComponentManager invoke() {
        return ComponentManager.Companion.getInstance();
    }
}
