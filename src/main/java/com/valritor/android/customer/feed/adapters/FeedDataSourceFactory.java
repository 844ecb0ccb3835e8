/*
 * Paging DataSource.Factory that gives the paging library a new ComponentPagedDataSource each time
 * it asks for one. Every source it creates shares the lifecycle owner and FeedDataSource passed to
 * the constructor.
 */
package com.valritor.android.customer.feed.adapters;

import androidx.lifecycle.LifecycleOwner;

import com.valritor.android.customer.feed.FeedDataSource;
import com.valritor.android.customer.feed.adapters.items.FeedItem;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class FeedDataSourceFactory extends androidx.paging.DataSource.Factory<Integer, FeedItem> {
    private final LifecycleOwner lifecycleOwner;
    private final FeedDataSource feedFactory;

    public FeedDataSourceFactory(@NotNull LifecycleOwner context, @NotNull FeedDataSource feedFactory) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(feedFactory, "feedFactory");
        this.lifecycleOwner = context;
        this.feedFactory = feedFactory;
    }

    /**
     * Builds a fresh source on every call, because an invalidated paging DataSource cannot be
     * reused.
     */
    @Override
    @NotNull
    public androidx.paging.DataSource<Integer, FeedItem> create() {
        return new ComponentPagedDataSource(this.lifecycleOwner, this.feedFactory);
    }
}
