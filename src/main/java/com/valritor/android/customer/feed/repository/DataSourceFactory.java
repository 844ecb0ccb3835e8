/*
 * Creates a new ComponentMapper on each invoke; FeedRepositoryImpl wraps the shared instance in
 * LazyKt.lazy, so each repository builds its own mapper on its first getDataSource call.
 */
package com.valritor.android.customer.feed.repository;

import com.valritor.android.customer.feed.adapters.ComponentMapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DataSourceFactory extends Lambda<ComponentMapper> implements Function0<ComponentMapper> {
    public static final DataSourceFactory instance = new DataSourceFactory();

    DataSourceFactory() {
        super(0);
    }

    @Override
    public final ComponentMapper invoke() {
        return new ComponentMapper();
    }
}
