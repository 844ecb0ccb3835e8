/*
 * Screen that lists the components of one store page and lets the user add, reorder and preview
 * them. onCreate reads an optional pageId extra, builds an empty ComponentAdapter, then fills it
 * from one of two sources: premium users observe the page's components from ThemeViewModel, and
 * others get a configuration from ThemeConfigViewModel behind a progress dialog. Component lists
 * are shared through the ComponentManager singleton, which onResume reads back into the adapter
 * each time the screen returns. The menu offers Reorder, which is premium only and otherwise shows
 * an upgrade dialog, and a preview that opens the store's web address.
 */
package com.valritor.android.themes.components.core;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.analytics.AnalyticsFeature;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.PremiumManager;
import com.valritor.android.common.ViewUtilities.DialogUtils;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.enquiries.logging.ErrorLogger;
import com.valritor.android.helpers.ExtrasHelper;
import com.valritor.android.models.PremiumType;
import com.valritor.android.models.Store;
import com.valritor.android.pages.PageInfoViewModel;
import com.valritor.android.theme.ThemeShuffleActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Activity which holds all components on a page for a store
 */
public final class ThemingActivity extends AppCompatActivity {
    /**
     * Created on the first findCachedViewById call and read or written only there, mapping a view
     * id to the view found for it.
     */
    private HashMap viewCache;
    /**
     * Resolved on first access through ComponentManagerProvider; holds the shared component list
     * that the premium observer writes and onResume reads.
     */
    private final Lazy componentManager$delegate = LazyKt.lazy(ComponentManagerProvider.INSTANCE);
    /**
     * Resolved on first access to the PageInfoViewModel instance, which is used only to look up
     * the toolbar's page name.
     */
    private final Lazy pageRepository$delegate = LazyKt.lazy(PageRepositoryProvider.INSTANCE);

    /**
     * Null until onCreate assigns it, which is why the observers and onResume check it before use.
     */
    public final ComponentAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Null when the launching intent had no pageId extra; in that case no page name is looked up
     * and no page path or extra is added anywhere.
     */
    public final String getPageId() {
        return this.pageId;
    }
    private ComponentAdapter adapter;
    private String pageId;
    /**
     * Both resolve on first access: sessionManager gives the PremiumManager that gates the premium
     * paths, and settingsStore gives the StoreRepository whose store enables the preview item.
     */
    private final Lazy sessionManager$delegate = LazyKt.lazy(SessionManagerProvider.INSTANCE);
    private final Lazy settingsStore$delegate = LazyKt.lazy(SettingsStoreProvider.INSTANCE);

    /**
     * Shows the layout toolbar, installs it as the action bar and makes its navigation button act
     * as back. Each getSupportActionBar result is null-checked on its own, so a missing action bar
     * skips those calls instead of failing. onCreate calls this after the content view and pageId
     * are set, because both are read here.
     */
    public final void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbarLayout);
        ViewUtils.show(toolbar);
        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Themes");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        // Only when a page id was passed is its name fetched from the page repository and passed
        // to the same call that got "Themes", after it.
        if (this.pageId != null) {
            ActionBar supportActionBar5 = getSupportActionBar();
            if (supportActionBar5 != null) {
                supportActionBar5.setTitle(this.getPageRepository().getPageName(this.pageId));
            }
        }
        // Routing the click to onBackPressed makes the toolbar arrow behave exactly like the
        // system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // Looks the toolbar up again through the view cache under ResourceIds.toolbar; if that
        // view or its navigation icon is absent, the tint is skipped.
        Toolbar toolbar2 = (Toolbar) findCachedViewById(ResourceIds.toolbar);
        if (toolbar2 != null) {
            Drawable navigationIcon = toolbar2.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtils.setTint(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    /**
     * Order matters here: pageId must be read before the adapter and toolbar use it, and the
     * adapter must exist before either observer fires, since both write into it. Premium status is
     * read once, so the data source chosen here stays fixed for this instance.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.theme_view);
        ThemeViewModel themeViewModel = ViewModelProviders.of(this).get(ThemeViewModel.class);
        final ThemeViewModel themeViewModel2 = themeViewModel;
        ThemeConfigViewModel themeConfigViewModel = ViewModelProviders.of(this).get(ThemeConfigViewModel.class);
        final ThemeConfigViewModel themeConfigViewModel2 = themeConfigViewModel;
        // A missing extra yields null; the same value goes to the adapter, the add-button click
        // and the menu handlers.
        pageId = (getIntent().hasExtra("pageId")) ? getIntent().getStringExtra("pageId") : null;
        // Starts with an empty list, so nothing shows until an observer below delivers components.
        adapter = new ComponentAdapter(this, CollectionsKt.emptyList(), pageId);
        RecyclerView recyclerView = findViewById(R.id.emptyRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ErrorLogger.log("we are here ... " + getSessionManager().isPremium());
        if (getSessionManager().isPremium()) {
            // Premium path: each emission is sorted by orderId ascending, handed to the adapter,
            // then copied into ComponentManager.
            themeViewModel2.observeComponents(pageId).observe(this, new Observer<List<Component>>() {
                @Override // androidx.lifecycle.Observer
                public final void onChanged(List<Component> list) {
                    List list2;
                    ComponentAdapter adapter = ThemingActivity.this.getAdapter();
                    if (adapter != null) {
                        // A null emission falls back to an empty list, so the adapter never gets
                        // null. compareValues orders by orderId, e.g. components with orderIds 3,
                        // 1, 2 are shown as 1, 2, 3.
                        if (list == null || (list2 = CollectionsKt.sortedWith(list, new Comparator<Component>() {
                            @Override // java.util.Comparator
                            public final int compare(Component first, Component second) {
                                return ComparisonsKt.compareValues(first.getOrderId(), second.getOrderId());
                            }
                        })) == null) {
                            list2 = CollectionsKt.emptyList();
                        }
                        adapter.setComponents(list2);
                    }
                    // The manager receives a new mutable list built from what the adapter now
                    // holds, or a new empty list when there is none.
                    ComponentManager componentManager = ThemingActivity.this.getComponentManager();
                    ComponentAdapter adapter2 = ThemingActivity.this.getAdapter();
                    List<Component> list3 = adapter2 != null ? adapter2.getComponents() : null;
                    if (list3 == null || (list3 = CollectionsKt.toMutableList(list3)) == null) {
                        list3 = new ArrayList<>();
                    }
                    componentManager.setComponents(list3);
                    ComponentAdapter adapter3 = ThemingActivity.this.getAdapter();
                    if (adapter3 != null) {
                        // The whole data set is reported changed, so every visible row is rebound
                        // on each emission.
                        adapter3.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Non-premium path: a non-cancelable progress dialog stays up until the configuration
            // arrives; the observer dismisses it on every emission.
            final Dialog dialog = DialogUtils.showProgressDialog(this, "Fetching your data");
            themeConfigViewModel2.fetchThemeConfig().observe(this, new Observer<ThemeConfiguration>() {
                @Override // androidx.lifecycle.Observer
                public final void onChanged(ThemeConfiguration themeConfiguration) {
                    DialogUtils.dismissDialog(dialog);
                    ThemeConfigViewModel themeConfigViewModel = themeConfigViewModel2;
                    // Components are derived from the configuration by the config view model,
                    // shown unsorted, and copied into ComponentManager so onResume keeps them.
                    List<Component> components = themeConfigViewModel.buildComponents(themeConfiguration);
                    ThemingActivity.this.getComponentManager().setComponents(components != null ? new ArrayList<>(components) : new ArrayList<>());
                    ComponentAdapter adapter = ThemingActivity.this.getAdapter();
                    if (adapter != null) {
                        adapter.setComponents(components);
                    }
                    ComponentAdapter adapter2 = ThemingActivity.this.getAdapter();
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                }
            });
        }
        ViewUtils.hide((TextView) findViewById(R.id.header));
        setupToolbar();
        // The add button is always shown; its click hands this activity and the current pageId to
        // ThemeViewModel.addComponent.
        FloatingActionButton fab = findViewById(R.id.fab);
        ViewUtils.show(fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                themeViewModel2.launchSettings(ThemingActivity.this, ThemingActivity.this.getPageId());
            }
        });
    }

    /**
     * Reuses the menu's add item as a Reorder entry kept in the overflow, with show-as-action flag
     * 0, and shows the preview item as an always-visible action, with flag 2. The preview is wired
     * only when the settings store has a store; without one the method returns true without
     * calling super.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        MenuItem findItem = menu.findItem(R.id.action_add);
        findItem.setVisible(true);
        findItem.setShowAsActionFlags(0);
        findItem.setTitle("Reorder");
        findItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override // android.view.MenuItem.OnMenuItemClickListener
            public final boolean onMenuItemClick(MenuItem menuItem) {
                // Non-premium users get a VIP upgrade dialog tagged with the theme-builder event
                // and no navigation; both branches return true to mark the click handled.
                if (!ThemingActivity.this.getSessionManager().isPremium()) {
                    ThemingActivity.this.getSessionManager().showUpgrade(ThemingActivity.this, PremiumType.vip, AnalyticsFeature.THEME_BUILDER);
                    return true;
                }
                // Opens ThemeShuffleActivity, letting PageIdExtraInitializer fill the launch
                // intent's extras.
                ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, ThemingActivity.this, ThemeShuffleActivity.class, false, 0, null, new PageIdExtraInitializer(), 24, null);
                return true;
            }

            // Function handed to ActivityNavigator.launch to fill the intent; pageId is read at
            // launch time and added only when set, so a page-less screen sends no extra.
            final class PageIdExtraInitializer extends Lambda implements Function1 {
                public final void setExtras(Intent intent) {
                    if (ThemingActivity.this.getPageId() != null) {
                        intent.putExtra("pageId", ThemingActivity.this.getPageId());
                    }
                }

                @Override // kotlin.jvm.functions.Function1
                public Object invoke(Object obj) {
                    setExtras((Intent) obj);
                    return Unit.INSTANCE;
                }

                PageIdExtraInitializer() {
                    super(1);
                }
            }
        });
        final Store store = (Store) getSettingsStore().getStore();
        if (store != null) {
            MenuItem findItem2 = menu.findItem(R.id.action_preview);
            findItem2.setVisible(true);
            findItem2.setShowAsActionFlags(2);
            findItem2.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override // android.view.MenuItem.OnMenuItemClickListener
                public final boolean onMenuItemClick(MenuItem menuItem) {
                    // The address is built at click time from the store's meta; with page id "abc"
                    // it becomes the store address followed by "/pages/abc".
                    String url = store.getMeta().url();
                    if (ThemingActivity.this.getPageId() != null) {
                        url = ((url + "/pages/") + ThemingActivity.this.getPageId());
                    }
                    ExtrasHelper.ActivityEvents.openUrl(ThemingActivity.this, url);
                    return true;
                }
            });
            return super.onPrepareOptionsMenu(menu);
        }
        return true;
    }

    /**
     * Reloads the adapter from ComponentManager on every resume, so changes other screens make
     * through the shared manager appear on return. The adapter is refreshed before super.onResume
     * runs.
     */
    @Override // android.app.Activity
    protected void onResume() {
        ComponentAdapter componentAdapter = this.adapter;
        if (componentAdapter != null) {
            componentAdapter.setComponents(getComponentManager().getComponents());
        }
        ComponentAdapter componentAdapter2 = this.adapter;
        if (componentAdapter2 != null) {
            componentAdapter2.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Looks a view up once and keeps it cached by its id.
     */
    public View findCachedViewById(int i) {
        // The int id is boxed as the map key. A lookup that found no view stores null, and null
        // counts as a miss, so findViewById runs again on every later call for that id.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    /**
     * Each getter resolves its lazy delegate on first call and casts it; later calls return the
     * same object.
     */
    public final PageInfoViewModel getPageRepository() {
        return (PageInfoViewModel) this.pageRepository$delegate.getValue();
    }

    public final StoreRepository getSettingsStore() {
        return (StoreRepository) this.settingsStore$delegate.getValue();
    }

    public final ComponentManager getComponentManager() {
        return (ComponentManager) this.componentManager$delegate.getValue();
    }

    public final PremiumManager getSessionManager() {
        return (PremiumManager) this.sessionManager$delegate.getValue();
    }
}
