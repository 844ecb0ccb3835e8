/*
 * Zero-argument function returning the PremiumManager factory instance; ThemingActivity wraps
 * INSTANCE in LazyKt.lazy, deferring the lookup until premium status is first checked.
 */
package com.valritor.android.themes.components.core;

import com.valritor.android.common.PremiumManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SessionManagerProvider extends Lambda implements Function0 {
    public static final SessionManagerProvider INSTANCE = new SessionManagerProvider();

    SessionManagerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return PremiumManager.PremiumManagerFactory.getInstance();
    }
}
