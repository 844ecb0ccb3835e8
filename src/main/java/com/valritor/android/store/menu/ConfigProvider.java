/*
 * A stateless zero-argument Kotlin function kept as one shared INSTANCE; each invoke fetches the
 * StoreLimits singleton at call time.
 */
package com.valritor.android.store.menu;

import com.valritor.android.common.StoreLimits;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Supplies StoreMenu's store limits lazily. */
final class ConfigProvider extends Lambda<StoreLimits> implements Function0<StoreLimits> {
    public static final ConfigProvider INSTANCE = new ConfigProvider();

    ConfigProvider() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override // Function0
    public final StoreLimits invoke() {
        return StoreLimits.getInstance();
    }
}
