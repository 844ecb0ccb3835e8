/*
 * A paging DataSource.Factory that produces BusinessFeedDataSource instances keyed by String and
 * yielding Post items. The constructor rejects null arguments and keeps the activity, lifecycle
 * owner and extra-context map. Each create() call, which the paging library repeats after a source
 * is invalidated, hands those same three references to a fresh data source.
 */
package com.valritor.android.user;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.DataSource;

import com.valritor.android.merchant.components.business_feed.Post;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PostDataSourceFactory extends DataSource.Factory<String, Post> {
    private final AppCompatActivity activity;
    private final Map<String, Object> extraContext;
    private final LifecycleOwner lifecycleOwner;

    /**
     * The lifecycle owner arrives as the parameter named context and is stored as lifecycleOwner.
     */
    public PostDataSourceFactory(AppCompatActivity activity, LifecycleOwner context, Map<String, Object> extraContext) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(extraContext, "extraContext");
        this.activity = activity;
        this.lifecycleOwner = context;
        this.extraContext = extraContext;
    }

    @Override
    public androidx.paging.DataSource<String, Post> create() {
        return new BusinessFeedDataSource(this.activity, this.lifecycleOwner, this.extraContext);
    }
}
