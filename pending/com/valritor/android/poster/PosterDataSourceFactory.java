package com.valritor.android.poster;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.q_2;

public final class PosterDataSourceFactory extends q.s.d.a<String, Poster> {
    private final AppCompatActivity activity;
    private final q_2 lifecycleContext;

    public PosterDataSourceFactory(AppCompatActivity activity, q_2 context) {
        this.activity = activity;
        this.lifecycleContext = context;
    }

    @Override
    public q.s.d<String, Poster> a() {
        return new PosterDataSource(this.activity, this.lifecycleContext);
    }
}
