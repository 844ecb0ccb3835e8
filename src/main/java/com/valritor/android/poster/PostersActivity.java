/*
 * Screen listing posters in a two-column grid below a toolbar and a horizontal row of category
 * chips. onCreate inflates the layout, sets up the toolbar and categories, then builds a
 * LivePagedListBuilder over PosterDataSourceFactory with 20-item pages. That LiveData is observed
 * with this activity as lifecycle owner, and each PagedList reaches PosterAdapter through
 * PagedListObserver. Both setup methods read the binding field, so they must run after onCreate
 * assigns it.
 */
package com.valritor.android.poster;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.binding.PostersActivityBinding;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class PostersActivity extends AppCompatActivity {
    public PostersActivityBinding binding;
    public AppCompatActivity activity;
    /**
     * Both lazies wait to look up their shared instance until the value is first read.
     */
    private final Lazy businessFeed = LazyKt.lazy(BusinessFeedFactory.INSTANCE);
    private final Lazy posterState = LazyKt.lazy(PosterStateFactory.INSTANCE);

    private final void setupCategories() {
        PostersActivityBinding activityPostersBinding = this.binding;
        RecyclerView recyclerView = activityPostersBinding.categoryRecyclerView;
        AppCompatActivity appCompatActivity = this.activity;
        // Three categories, all unselected at start, given to CategoryAdapter as a mutable list.
        List<PosterCategory> categories = CollectionsKt.mutableListOf(new PosterCategory[]{new PosterCategory("All", false),
                new PosterCategory("Whatsapp", false), new PosterCategory("Story", false)});
        recyclerView.setAdapter(new CategoryAdapter(appCompatActivity, categories));
        AppCompatActivity appCompatActivity2 = this.activity;
        // 0 = horizontal orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(appCompatActivity2, 0, false));
    }

    /**
     * setSupportActionBar must run first so the following action bar calls act on this toolbar;
     * each is guarded because getSupportActionBar may return null, and the navigation button only
     * goes back.
     */
    private final void setupToolbar() {
        PostersActivityBinding activityPostersBinding = this.binding;
        setSupportActionBar(activityPostersBinding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Custom design");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        activityPostersBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PostersActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        PostersActivityBinding inflate = PostersActivityBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        AppCompatActivity appCompatActivity = this.activity;
        // Gets the PosterViewModel scoped to this activity, created on the first call and reused
        // across configuration changes.
        ViewModel viewModel = new ViewModelProvider(appCompatActivity).get(PosterViewModel.class);
        PostersActivityBinding activityPostersBinding = this.binding;
        setContentView(activityPostersBinding.getRoot());
        setupToolbar();
        setupCategories();
        AppCompatActivity appCompatActivity2 = this.activity;
        PosterDataSourceFactory posterDataSourceFactory = new PosterDataSourceFactory(appCompatActivity2, this);
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        // With prefetch distance 20, the next 20-item page is requested once scrolling comes
        // within 20 items of the loaded end; placeholders stay enabled by default, so unloaded
        // rows reach the adapter as null.
        configBuilder.setPageSize(20);
        configBuilder.setPrefetchDistance(20);
        androidx.paging.PagedList.Config config = configBuilder.build();
        PosterAdapter posterAdapter = new PosterAdapter(this);
        PostersActivityBinding activityPostersBinding2 = this.binding;
        RecyclerView recyclerView = activityPostersBinding2.postersListRecyclerView;
        AppCompatActivity appCompatActivity3 = this.activity;
        recyclerView.setLayoutManager(new GridLayoutManager(appCompatActivity3, 2));
        PostersActivityBinding activityPostersBinding3 = this.binding;
        RecyclerView recyclerView2 = activityPostersBinding3.postersListRecyclerView;
        recyclerView2.setAdapter(posterAdapter);
        // With this activity as owner, updates arrive only while it is started and the observer is
        // removed on destroy; each onCreate, for example after rotation, builds a new LiveData and
        // so a new data source.
        new LivePagedListBuilder<>(posterDataSourceFactory, config).build().observe(this, new PagedListObserver<>(posterAdapter));
    }
}
