package com.valritor.android.customer.feed.adapters;

import androidx.lifecycle.q_2;

import com.valritor.android.customer.feed.FeedDataSource;
import com.valritor.android.customer.feed.adapters.items.FeedItem;

import org.jetbrains.annotations.NotNull;

import kotlin.w.c.l;

public final class FeedDataSourceFactory extends q.s.d.a<Integer, FeedItem> {
    private final q_2 lifecycleOwner;
    private final FeedDataSource feedFactory;

    public FeedDataSourceFactory(@NotNull q_2 context, @NotNull FeedDataSource feedFactory) {
        l.g(context, "context");
        l.g(feedFactory, "feedFactory");
        this.lifecycleOwner = context;
        this.feedFactory = feedFactory;
    }

    @Override
    @NotNull
    public q.s.d<Integer, FeedItem> a() {
        return new ComponentPagedDataSource(this.lifecycleOwner, this.feedFactory);
    }
}
