/*
 * Supplies the FeedStore companion instance as a zero-argument function; ProductViewHolder wraps
 * it lazily and uses it to post feed refreshes after an item action.
 */
package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.customer.feed.adapters.store.FeedStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FeedViewModelProvider extends Lambda<FeedStore>
        implements Function0<FeedStore> {
    public static final FeedViewModelProvider instance =
            new FeedViewModelProvider();

    @Override
    public final FeedStore invoke() {
        return FeedStore.Companion.getInstance();
    }

    FeedViewModelProvider() {
        super(0);
    }
}
