/*
 * Zero-argument function returning the FeedState companion instance; ThemeViewHolder passes
 * INSTANCE to LazyKt.lazy so the lookup waits until first access.
 */
package com.valritor.android.themes.components.core;

import com.valritor.android.customer.feed.data.ui.FeedState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FeedRepositoryProvider extends Lambda implements Function0 {
    public static final FeedRepositoryProvider INSTANCE = new FeedRepositoryProvider();

    FeedRepositoryProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FeedState.Companion.getInstance();
    }
}
