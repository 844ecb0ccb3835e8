/*
 * Zero-argument function returning the PremiumManager factory instance; ThemeViewHolder passes
 * INSTANCE to LazyKt.lazy so the manager is fetched only on first access.
 */
package com.valritor.android.themes.components.core;

import com.valritor.android.common.PremiumManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PremiumManagerProvider extends Lambda implements Function0 {
    public static final PremiumManagerProvider INSTANCE = new PremiumManagerProvider();

    PremiumManagerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return PremiumManager.PremiumManagerFactory.getInstance();
    }
}
