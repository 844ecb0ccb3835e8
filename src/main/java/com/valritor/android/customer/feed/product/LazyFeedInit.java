/*
 * Builds a new FeedScreen each time it is invoked, as a zero-argument factory whose shared
 * INSTANCE can be passed to a kotlin lazy initializer.
 */
package com.valritor.android.customer.feed.product;

import com.valritor.android.customer.feed.FeedScreen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LazyFeedInit extends Lambda<FeedScreen> implements Function0<FeedScreen> {
    public static final LazyFeedInit INSTANCE = new LazyFeedInit();

    LazyFeedInit() {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
    }

    @Override
    public final FeedScreen invoke() {
        return new FeedScreen();
    }
}
