/*
 * Screen that shows the theme components from the shared ComponentManager in a RecyclerView with
 * swipe and drag support, and saves them through ThemeViewModel. onCreate stores the repository's
 * components in the components field, gives that same list to ComponentListAdapter, then sets up
 * the toolbar and reads the optional pageId extra. The Save menu action calls saveTheme, which
 * passes components and pageId to the view model, then logs an analytics event. If the repository
 * has no components, the activity finishes before any of this setup runs.
 */
package com.valritor.android.theme;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.preferences.ItemSwipeDragCallback;
import com.valritor.android.common.ViewUtilities;
import com.valritor.android.themes.components.core.Component;
import com.valritor.android.themes.components.core.ComponentManager;
import com.valritor.android.themes.components.core.ThemeAnalyticsKt;
import com.valritor.android.themes.components.core.ThemeViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeShuffleActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate, and the adapter receives this same reference, so saveTheme sends
     * whatever the list holds at save time.
     */
    private List<Component> components = new ArrayList();
    private final Lazy<AnalyticsTracker> analytics;
    /**
     * Null unless the launching intent carries a pageId extra; passed unchanged to saveComponents.
     */
    private String pageId;
    /**
     * Created on first use by findCachedView and maps a view id to the view found for it.
     */
    private HashMap viewCache;
    private final Lazy<ComponentManager> themeRepository;

    // Looks a view up once by id and caches the result
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null lookup is stored, but a stored null is never returned, so an absent id is
        // searched again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final AnalyticsTracker getAnalytics() {
        return (AnalyticsTracker) this.analytics.getValue();
    }

    public final ComponentManager getThemeRepository() {
        return (ComponentManager) this.themeRepository.getValue();
    }

    /**
     * Both dependencies come from the providers' invoke(), which return the ComponentManager and
     * AnalyticsTracker singletons.
     */
    public ThemeShuffleActivity() {
        Lazy<ComponentManager> repository = LazyKt.lazy(ThemeRepositoryProvider.INSTANCE);
        this.themeRepository = repository;
        this.analytics = LazyKt.lazy(AnalyticsProvider.INSTANCE);
    }

    public final void saveTheme() {
        // ViewModelProvider(this) returns the ThemeViewModel kept for this activity, so repeated
        // saves reuse one instance.
        ThemeViewModel viewModel = new ViewModelProvider(this).get(ThemeViewModel.class);
        viewModel.saveOrderIds(this, CollectionsKt.toList(CollectionsKt.toSet(this.components)), this.pageId);
    }

    public final void setupToolbar() {
        View[] viewArr = new View[1];
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLayout);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbarLayout");
        viewArr[0] = toolbar;
        ViewUtilities.adjustViews(viewArr);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Theme Settings");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        // Navigation clicks go to onBackPressed, so the up arrow acts like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ThemeShuffleActivity.this.onBackPressed();
            }
        });
        // Looked up again through the view cache under ResourceIds.toolbarLayout; if that view or
        // its navigation icon is missing, tinting is skipped.
        Toolbar toolbar2 = (Toolbar) findCachedView(ResourceIds.toolbarLayout);
        if (toolbar2 != null) {
            Drawable navigationIcon = toolbar2.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtilities.tintDrawable(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.products_theme_addition);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.emptyRecyclerView);
        ViewUtilities.prepareViews((TextInputLayout) findViewById(R.id.nameEditText), (FloatingActionButton) findViewById(R.id.fab));
        List<Component> componentList = CollectionsKt.toList(getThemeRepository().getComponents());
        // The field is set before the empty check, so it holds the result even when the activity
        // then finishes.
        this.components = componentList;
        if (componentList.isEmpty()) {
            // Returning here skips the adapter, toolbar, fab and pageId setup, so pageId stays
            // null.
            finish();
            return;
        }
        ComponentListAdapter componentListAdapter = new ComponentListAdapter(this, this.components);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recylerView");
        recyclerView.setAdapter(componentListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new ItemTouchHelper(new ItemSwipeDragCallback(componentListAdapter, true, null, null, 12, null)).attachToRecyclerView(recyclerView);
        setupToolbar();
        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(EmptyClickListener.INSTANCE);
        // Read last; without the extra, saveComponents later receives null.
        this.pageId = getIntent().hasExtra("pageId") ? getIntent().getStringExtra("pageId") : null;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        if (menu.findItem(R.id.action_save) == null) {
            getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        }
        MenuItem findItem = menu.findItem(R.id.action_save);
        Intrinsics.checkNotNullExpressionValue(findItem, "actionSave");
        findItem.setVisible(true);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps Save on the toolbar instead of in the
        // overflow menu.
        findItem.setShowAsActionFlags(2);
        findItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                // Saves first, then logs the use/save event; returning true marks the click as
                // handled.
                ThemeShuffleActivity.this.saveTheme();
                ThemeAnalyticsKt.trackEvent(ThemeShuffleActivity.this.getAnalytics(), ThemeShuffleActivity.this, "use", null, "save");
                return true;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }
}
