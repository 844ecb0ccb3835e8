/*
 * Supplies Paging with MerchantPagedDataSource instances for one merchant feed. The constructor
 * rejects any null argument through Kotlin's checkNotNullParameter, which throws before any field
 * is set, and then keeps all six dependencies. Each time Paging asks, create builds a new data
 * source from the same activity, lifecycle owner, feed, extra context map, feed type and view
 * model, so every data source from one factory shares those objects.
 */
package com.valritor.android.merchant;

import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.DataSource;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class to manage data source factory for {@link MerchantPagedDataSource}
 */
public final class MerchantFeedDataSourceFactory extends DataSource.Factory<String, MerchantData> {
    private final AppCompatActivity activity;
    private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    private final MerchantFeed feedFactory;
    private final Map<String, Object> extraContext;
    private final MerchantFeedType merchantFeedType;
    private final MerchantViewModel merchantViewModel;

    public MerchantFeedDataSourceFactory(final AppCompatActivity activity, final androidx.lifecycle.LifecycleOwner context, final MerchantFeed feedFactory, final Map<String, Object> extraContext, final MerchantFeedType merchantFeedType, final MerchantViewModel merchantViewModel) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(feedFactory, "feedFactory");
        Intrinsics.checkNotNullParameter(extraContext, "extraContext");
        Intrinsics.checkNotNullParameter(merchantFeedType, "merchantFeedType");
        Intrinsics.checkNotNullParameter(merchantViewModel, "merchantViewModel");

        this.activity = activity;
        // The parameter named context is a LifecycleOwner; it is stored as lifecycleOwner and
        // handed to each data source create builds.
        this.lifecycleOwner = context;
        this.feedFactory = feedFactory;
        this.extraContext = extraContext;
        this.merchantFeedType = merchantFeedType;
        this.merchantViewModel = merchantViewModel;
    }

    @Override
    public androidx.paging.DataSource<String, MerchantData> create() {
        return new MerchantPagedDataSource(activity, lifecycleOwner, feedFactory, extraContext, merchantFeedType, merchantViewModel);
    }
}
