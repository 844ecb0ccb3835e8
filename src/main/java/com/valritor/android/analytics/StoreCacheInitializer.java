/*
 * Zero-argument lambda that returns UserInfoRepo's shared instance. AnalyticsTracker wraps it with
 * LazyKt.lazy, so the lookup happens on the first getValue rather than when the tracker is built.
 */
package com.valritor.android.analytics;

import com.valritor.android.repo.user.UserInfoRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreCacheInitializer extends Lambda<UserInfoRepo> implements Function0<UserInfoRepo> {
    public static final StoreCacheInitializer INSTANCE = new StoreCacheInitializer();

    @Override
    final public UserInfoRepo invoke() {
        return UserInfoRepo.Companion.getInstance();
    }

    StoreCacheInitializer() {
        super(0);
    }
}
