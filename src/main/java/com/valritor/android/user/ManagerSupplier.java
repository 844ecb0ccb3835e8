/*
 * A Kotlin Function0 lambda that builds a new SubscriptionRepository on every invoke.
 * SubscriptionInfoActivity hands INSTANCE to LazyKt.lazy, so the repository is created once, on
 * first use.
 */
package com.valritor.android.user;

import com.valritor.android.repo.SubscriptionRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ManagerSupplier extends Lambda<SubscriptionRepository> implements Function0<SubscriptionRepository> {
    public static final ManagerSupplier INSTANCE = new ManagerSupplier();

    ManagerSupplier() {
        super(0);
    }

    @Override
    public final SubscriptionRepository invoke() {
        return new SubscriptionRepository();
    }
}
