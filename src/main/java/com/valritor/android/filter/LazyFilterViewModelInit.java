package com.valritor.android.filter;

import com.valritor.android.customer.feed.adapters.store.FeedStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the FeedStore companion's instance when invoked; FilterBottomSheet hands this shared
 * INSTANCE to LazyKt.lazy, so the store is looked up on the first getViewModel call.
 */
final class LazyFilterViewModelInit extends Lambda<FeedStore> implements Function0<FeedStore> {
    public static final LazyFilterViewModelInit INSTANCE = new LazyFilterViewModelInit();

    LazyFilterViewModelInit() {
        super(0);
    }

    @Override
    public final FeedStore invoke() {
        return FeedStore.Companion.getInstance();
    }
}
