/*
 * A Kotlin Function0 lambda returning StoreLimits.Companion.getInstance().
 * SubscriptionInfoActivity passes INSTANCE to LazyKt.lazy, which defers that call until
 * getSessionHelper first runs.
 */
package com.valritor.android.user;

import com.valritor.android.common.StoreLimits;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreSupplier extends Lambda<StoreLimits> implements Function0<StoreLimits> {
    public static final StoreSupplier INSTANCE = new StoreSupplier();

    StoreSupplier() {
        super(0);
    }

    @Override
    public final StoreLimits invoke() {
        return StoreLimits.Companion.getInstance();
    }
}
