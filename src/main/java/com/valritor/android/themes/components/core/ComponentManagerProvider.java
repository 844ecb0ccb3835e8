/*
 * Zero-argument function returning the ComponentManager companion instance; passed to LazyKt.lazy
 * so ThemingActivity resolves the shared manager on first access.
 */
package com.valritor.android.themes.components.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ComponentManagerProvider extends Lambda implements Function0 {
    public static final ComponentManagerProvider INSTANCE = new ComponentManagerProvider();

    ComponentManagerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ComponentManager.Companion.getInstance();
    }
}
