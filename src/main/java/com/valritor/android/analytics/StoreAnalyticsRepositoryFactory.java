/*
 * Zero-argument function that constructs a new StoreAnalyticsRepository.
 * StoreAnalyticsRepository's Companion passes it to SingletonHolder as the builder for the
 * instance that getInstance returns.
 */
package com.valritor.android.analytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class StoreAnalyticsRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final StoreAnalyticsRepositoryFactory INSTANCE = new StoreAnalyticsRepositoryFactory();

    @Override
    public final StoreAnalyticsRepository invoke() {
        return new StoreAnalyticsRepository();
    }

    StoreAnalyticsRepositoryFactory() {
        super(0, StoreAnalyticsRepository.class, "<init>", "<init>()V", 0);
    }
}
