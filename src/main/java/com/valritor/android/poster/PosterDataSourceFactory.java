/*
 * Paging DataSource.Factory that builds a new PosterDataSource from the stored activity and
 * lifecycle owner on every create call, which the paging library makes for each new or invalidated
 * list.
 */
package com.valritor.android.poster;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.DataSource;

public final class PosterDataSourceFactory extends DataSource.Factory<String, Poster> {
    private final AppCompatActivity activity;
    private final LifecycleOwner lifecycleContext;

    public PosterDataSourceFactory(AppCompatActivity activity, LifecycleOwner context) {
        this.activity = activity;
        this.lifecycleContext = context;
    }

    @Override
    public androidx.paging.DataSource<String, Poster> create() {
        return new PosterDataSource(this.activity, this.lifecycleContext);
    }
}
