/*
 * Lets a merchant view, add and edit a list of text taglines, then save them either to store
 * metadata or as a theme component. The activity is the AdapterDelegate for a PickingAdapter built
 * by ProductCollectorViewModel: it feeds that adapter tagline text and exposes two LiveData
 * channels the adapter side can post to, one carrying a position to edit and one signalling an
 * add. TaglinesCollectorViewModel owns the list, and its updates stream redraws the adapter.
 * PremiumManager's isThemeEnabled flag decides both where onCreate loads taglines from and where
 * saveTaglines writes them. A component fetched by loadComponent is kept so a later save reuses
 * its id and order.
 */
package com.valritor.android.themes.components.taglines;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.viewmodel.MetaViewModel;
import com.valritor.android.common.PremiumManager;
import com.valritor.android.common.ViewUtilities.DialogUtils;
import com.valritor.android.common.ViewUtilities;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.Store;
import com.valritor.android.productpicker.AdapterDelegate;
import com.valritor.android.productpicker.PickingAdapter;
import com.valritor.android.productpicker.ProductCollectorViewModel;
import com.valritor.android.themes.components.core.Component;
import com.valritor.android.themes.components.core.ThemeViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThemeTaglinesActivity extends AppCompatActivity implements AdapterDelegate<TaglinesCollectorViewModel, String> {
    private ProductCollectorViewModel adapterProvider;
    private Component component;
    private String pageId;
    private TaglinesCollectorViewModel taglinesViewModel;
    /**
     * Map from view id to View, created on first use by findViewCachedById.
     */
    private HashMap viewCache;
    /**
     * Resolved from the StoreRepository factory instance on first access; loadStoreTaglines reads
     * its cached Store.
     */
    private final Lazy storeViewModel = LazyKt.lazy(ComponentViewModelInitializer.INSTANCE);
    /**
     * Resolved from the PremiumManager factory instance on first access; its isThemeEnabled flag
     * selects the load and save paths.
     */
    private final Lazy userSettings = LazyKt.lazy(UserSettingsInitializer.INSTANCE);
    /**
     * The adapter side posts here; onCreate observes it and asks the view model to add an item.
     */
    private final MutableLiveData<Unit> refreshSignal = new MutableLiveData();
    /**
     * Carries a list position; onCreate observes it and opens the view model's edit for that
     * index.
     */
    private final MutableLiveData<Integer> positionChanges = new MutableLiveData();
    /**
     * Placeholder until onCreate replaces it with the view model's list.
     */
    private List<String> taglines = new ArrayList();

    /**
     * Callback handed to the Saved message so the activity can be finished from it; invoke returns
     * Unit as Function0 requires.
     */
    final class FinishActivityAction extends Lambda<Unit> implements Function0<Unit> {
        public final void finishActivity() {
            finish();
        }

        @Override
        public Unit invoke() {
            finishActivity();
            return Unit.INSTANCE;
        }

        FinishActivityAction() {
            super(0);
        }
    }

    /**
     * Supplies the StoreRepository factory instance to the storeViewModel lazy.
     */
    static final class ComponentViewModelInitializer extends Lambda<StoreRepository> implements Function0<StoreRepository> {
        public static final ComponentViewModelInitializer INSTANCE = new ComponentViewModelInitializer();


        ComponentViewModelInitializer() {
            super(0);
        }

        @Override
        public final StoreRepository invoke() {
            return StoreRepository.StoreHolderFactory.getInstance();
        }
    }

    /**
     * Redraws the whole list whenever the tagline view model emits an update. The adapter is null
     * when no ProductCollectorViewModel was available, and then updates are ignored.
     */
    static final class RecyclerRefreshObserver<T> implements Observer<Unit> {
        final PickingAdapter pickingAdapter;

        RecyclerRefreshObserver(PickingAdapter pickingAdapter) {
            this.pickingAdapter = pickingAdapter;
        }

        @Override
        public final void onChanged(Unit unit) {
            RecyclerView.Adapter adapter = this.pickingAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Supplies the PremiumManager factory instance to the userSettings lazy.
     */
    static final class UserSettingsInitializer extends Lambda<PremiumManager> implements Function0<PremiumManager> {
        public static final UserSettingsInitializer INSTANCE = new UserSettingsInitializer();


        UserSettingsInitializer() {
            super(0);
        }

        @Override
        public final PremiumManager invoke() {
            return PremiumManager.PremiumManagerFactory.getInstance();
        }
    }
    
    @Override
    public List<String> getItems() {
        return this.taglines;
    }

    @Override
    public MutableLiveData<Unit> getClickEvent() {
        return this.refreshSignal;
    }

    public final Component getComponent() {
        return this.component;
    }

    public final TaglinesCollectorViewModel getTaglinesViewModel() {
        return this.taglinesViewModel;
    }

    public final StoreRepository getStoreViewModel() {
        return (StoreRepository) this.storeViewModel.getValue();
    }

    public final PremiumManager getUserSettings() {
        return (PremiumManager) this.userSettings.getValue();
    }

    /**
     * Appends the tag lines of the Store cached in StoreRepository to the view model's items while
     * they are empty, so a list kept across recreation is not filled again. If no store is cached,
     * there is no view model, or items is null, the list is left unchanged. onCreate calls this
     * only on the themes-off path.
     */
    public final void loadStoreTaglines() {
        Store store = (Store) getStoreViewModel().getStore();
        if (store != null) {
            Store store2 = store;
            TaglinesCollectorViewModel taglinesCollectorViewModel = this.taglinesViewModel;
            if (taglinesCollectorViewModel != null) {
                List<String> taglineList = taglinesCollectorViewModel.getTaglines();
                if (taglineList != null && taglineList.isEmpty()) {
                    taglineList.addAll(store2.getMeta().getTagLines());
                }
            }
        }
    }

    /**
     * Three outcomes. Themes off: the list is written through MetaViewModel and Saved is shown
     * with FinishActivityAction attached. Themes on with an empty list: a message is shown and
     * nothing is saved. Otherwise: the list is wrapped as a TAG_LINE component and saved to the
     * page.
     */
    public final void saveTaglines() {
        TaglinesCollectorViewModel taglinesCollectorViewModel = this.taglinesViewModel;
        if (taglinesCollectorViewModel != null) {
            List<String> taglineList = taglinesCollectorViewModel.getTaglines();
            if (taglineList != null) {
                if (!getUserSettings().isPremium()) {
                    ViewModel viewModel = ViewModelProviders.of(this).get(MetaViewModel.class);
                    ((MetaViewModel) viewModel).saveTagLines(this, taglineList);
                    DialogUtils.showMessage(this, "Saved", true, new FinishActivityAction());
                } else if (taglineList.isEmpty()) {
                    DialogUtils.showMessage(this, "Please add some products");
                } else {
                    Component.TaglineData taglineData = new Component.TaglineData(taglineList);
                    Component.ThemeComponentType themeComponentType = Component.ThemeComponentType.TAG_LINE;
                    Component currentComponent = this.component;
                    // The id and orderId come from the component stored by loadComponent. When
                    // none was loaded, both are null and the save describes a new component. For
                    // example, editing a loaded component with id c1 and order 3 saves TaglineData
                    // carrying c1 and 3.
                    String componentId = currentComponent != null ? currentComponent.getComponentId() : null;
                    Component currentComponent2 = this.component;
                    Component component = new Component(componentId, false, themeComponentType, currentComponent2 != null ? currentComponent2.getOrderId() : null, null, null, null, taglineData, null, null, null, null, null, null, 16242, null);
                    // pageId comes from the intent and tells ThemeViewModel which page owns the
                    // component; it is null when the extra was absent.
                    ViewModel viewModel2 = ViewModelProviders.of(this).get(ThemeViewModel.class);
                    ((ThemeViewModel) viewModel2).saveComponent(this, component, this.pageId);
                }
            }
        }
    }

    public final void setComponent(Component component) {
        this.component = component;
    }

    public void setTaglines(List<String> list) {
        this.taglines = list;
    }

    /**
     * Shows a progress dialog, then observes the component fetched for componentId on the current
     * page. Each emission stores the component, adds its tag lines to the view model's items while
     * they are empty, so a list kept across recreation is not filled again, and redraws the adapter.
     */
    public final void loadComponent(String componentId, PickingAdapter<TaglinesCollectorViewModel, String> pickingAdapter) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Fetching Dialog");
        DialogUtils.dismissAtDestroy(this, progressDialog);
        ViewModel viewModel = ViewModelProviders.of(this).get(ThemeViewModel.class);
        ((ThemeViewModel) viewModel).fetchComponent(componentId, this.pageId).observe(this, new Observer<Component>() {
            @Override
            public final void onChanged(Component component) {
                // Checked before setComponent below, so only the first result, when no component
                // is stored yet, dismisses the dialog; later emissions find one already set.
                if (ThemeTaglinesActivity.this.getComponent() == null) {
                    DialogUtils.dismissSafely(progressDialog);
                }
                // Stored so saveTaglines can reuse this component's id and order.
                ThemeTaglinesActivity.this.setComponent(component);
                Component.TaglineData taglineData = component.getTagLineData();
                TaglinesCollectorViewModel taglinesViewModel = ThemeTaglinesActivity.this.getTaglinesViewModel();
                if (taglinesViewModel != null) {
                    List<String> taglineList = taglinesViewModel.getTaglines();
                    if (taglineList != null && taglineList.isEmpty()) {
                        taglineList.addAll(taglineData.getTagLines());
                    }
                }
                RecyclerView.Adapter adapter = pickingAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Installs the layout toolbar as the support action bar, passes the taglines string and an
     * empty string through the ActionBar calls, routes navigation clicks to onBackPressed and
     * tints the navigation icon white.
     */
    public final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLayout);
        ViewUtilities.applyStatusBarPadding(new View[]{toolbar});
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.taglines));
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setSubtitle("");
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // Looked up again through the view cache; if this id yields no view, or the toolbar has no
        // navigation icon, nothing is tinted.
        Toolbar toolbar2 = (Toolbar) findViewCachedById(ResourceIds.toolbarLayout);
        if (toolbar2 != null) {
            Drawable navigationIcon = toolbar2.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtilities.tint(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    @Override
    public MutableLiveData<Integer> getPositionChanges() {
        return this.positionChanges;
    }

    @Override
    public String getItemTitle(int i) {
        String str;
        TaglinesCollectorViewModel taglinesCollectorViewModel = this.taglinesViewModel;
        List<String> list;
        return (taglinesCollectorViewModel == null || (list = taglinesCollectorViewModel.getTaglines()) == null || (str = list.get(i)) == null) ? "" : str;
    }

    @Override
    public String getHeaderSubtitle() {
        return "Add taglines to your web store";
    }

    /**
     * Taglines are plain text, so the picker gets no subtitle, no photo and no search.
     */
    @Override
    public java.lang.String getItemDescription(int i) {
        return "";
    }

    @Override
    public ItemPhoto getItemPhoto(int i) {
        return null;
    }

    @Override
    public java.lang.String getHeaderTitle() {
        return "Add Taglines";
    }

    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.products_theme_addition);
        // Both view models are scoped to this activity through ViewModelProviders, so they outlive
        // configuration changes and keep the edited list.
        this.adapterProvider = (ProductCollectorViewModel) ViewModelProviders.of(this).get(ProductCollectorViewModel.class);
        this.taglinesViewModel = (TaglinesCollectorViewModel) ViewModelProviders.of(this).get(TaglinesCollectorViewModel.class);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.emptyRecyclerView);
        TaglinesCollectorViewModel taglinesCollectorViewModel = this.taglinesViewModel;
        List<String> taglineList;
        // Falls back to a fresh empty list when there is no view model or its items are null.
        if (taglinesCollectorViewModel == null || (taglineList = taglinesCollectorViewModel.getTaglines()) == null) {
            taglineList = new ArrayList<>();
        }
        setTaglines(taglineList);
        ProductCollectorViewModel productCollectorViewModel = this.adapterProvider;
        // The activity is passed as delegate, so the adapter reads tagline text and the fixed
        // texts from the overrides here. The adapter is null if adapterProvider is null, and every
        // later use checks for that.
        PickingAdapter pickingAdapter = productCollectorViewModel != null ? productCollectorViewModel.attachPickingAdapter(this, recyclerView, this) : null;
        // The adapter side posts a position here; the view model then opens editing for that
        // tagline.
        getPositionChanges().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer num) {
                TaglinesCollectorViewModel taglinesViewModel = ThemeTaglinesActivity.this.getTaglinesViewModel();
                if (taglinesViewModel != null) {
                    ThemeTaglinesActivity themeTaglinesActivity = ThemeTaglinesActivity.this;
                    taglinesViewModel.editItem(themeTaglinesActivity, num.intValue());
                }
            }
        });
        // The same add path as the floating button below.
        getClickEvent().observe(this, new Observer<Unit>() {
            @Override
            public final void onChanged(Unit unit) {
                TaglinesCollectorViewModel taglinesViewModel = ThemeTaglinesActivity.this.getTaglinesViewModel();
                if (taglinesViewModel != null) {
                    taglinesViewModel.showAddDialog(ThemeTaglinesActivity.this);
                }
            }
        });
        taglinesCollectorViewModel = this.taglinesViewModel;
        if (taglinesCollectorViewModel != null) {
            LiveData updates = taglinesCollectorViewModel.getChanges();
            if (updates != null) {
                // Any update from the view model redraws the whole list.
                updates.observe(this, new RecyclerRefreshObserver(pickingAdapter));
            }
        }
        setupToolbar();
        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TaglinesCollectorViewModel taglinesViewModel = ThemeTaglinesActivity.this.getTaglinesViewModel();
                if (taglinesViewModel != null) {
                    taglinesViewModel.showAddDialog(ThemeTaglinesActivity.this);
                }
            }
        });
        // The page id must be known before the component is fetched
        this.pageId = getIntent().hasExtra("pageId") ? getIntent().getStringExtra("pageId") : null;
        // Themes off: taglines come from the cached store. Themes on with a componentId extra:
        // that component is fetched. Themes on without one: the list starts empty and a save
        // creates a new component, since component stays null.
        if (!getUserSettings().isPremium()) {
            loadStoreTaglines();
        } else if (getIntent().hasExtra("componentId")) {
            String stringExtra = getIntent().getStringExtra("componentId");
            // A present extra holding null becomes an empty id, so loadComponent always receives a
            // string.
            if (stringExtra == null) {
                stringExtra = "";
            }
            loadComponent(stringExtra, pickingAdapter);
        }
        // The shared layout's name field is hidden on this screen.
        ViewUtilities.hide((TextInputLayout) findViewById(R.id.nameEditText));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        MenuItem findItem = menu.findItem(R.id.action_save);
        findItem.setVisible(true);
        findItem.setShowAsActionFlags(2);
        findItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                saveTaglines();
                return true;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns the view for id i, looking it up once and keeping it in viewCache. A null lookup
     * result is stored too, but because get then returns null, the next call searches again.
     */
    public View findViewCachedById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
