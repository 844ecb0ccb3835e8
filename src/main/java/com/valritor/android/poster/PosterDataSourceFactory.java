package com.valritor.android.poster;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

public final class PosterDataSourceFactory extends q.s.d.a<String, Poster> {
    private final AppCompatActivity activity;
    private final LifecycleOwner lifecycleContext;

    public PosterDataSourceFactory(AppCompatActivity activity, LifecycleOwner context) {
        this.activity = activity;
        this.lifecycleContext = context;
    }

    @Override
    public androidx.paging.DataSource<String, Poster> a() {
        return new PosterDataSource(this.activity, this.lifecycleContext);
    }
}
