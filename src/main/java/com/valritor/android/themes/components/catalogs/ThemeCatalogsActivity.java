/*
 * Lets the user build or edit a store theme component that shows a named collection of catalogs.
 * onCreate wires two view models to a picking adapter: CatalogCollectorViewModel holds the selected
 * catalogs, and the activity serves as the adapter's delegate, supplying each row's title,
 * subtitle and photo from that selection. Row clicks arrive through positionEvents, while
 * refreshEvents and the floating button both open the catalog picker. When a componentId extra is
 * present, loadComponent fills the header and selection from the saved component. The save menu
 * action turns the selection into Component.CatalogData and passes it to
 * ThemeViewModel.saveComponent together with the pageId extra.
 */
package com.valritor.android.themes.components.catalogs;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.ViewUtilities.DialogUtils;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.Store;
import com.valritor.android.productpicker.AdapterDelegate;
import com.valritor.android.productpicker.PickingAdapter;
import com.valritor.android.productpicker.ProductCollectorViewModel;
import com.valritor.android.search.SearchNavigator;
import com.valritor.android.themes.components.core.Component;
import com.valritor.android.themes.components.core.ThemeAnalyticsKt;
import com.valritor.android.themes.components.core.ThemeViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThemeCatalogsActivity extends AppCompatActivity implements AdapterDelegate<CatalogCollectorViewModel, Catalog> {
    /**
     * Resolved the first time getStoreModel is called, through StoreHolder.
     */
    private final Lazy storeLazy = LazyKt.lazy(StoreHolder.INSTANCE);
    private String pageId;
    /**
     * Starts empty. onCreate replaces it with the view model's selected list, storing that
     * reference rather than a copy.
     */
    private List<Catalog> catalogs = new ArrayList<>();
    private final Lazy analyticsLazy = LazyKt.lazy(AnalyticsHolder.INSTANCE);
    private final Lazy uiComponentsLazy = LazyKt.lazy(UiComponentsHolder.INSTANCE);
    /**
     * Null until the first result of loadComponent arrives. saveCollection reuses its componentId
     * and orderId, so a component that was never loaded is saved with null for both.
     */
    private Component component;
    /**
     * Every emission opens the catalog picker. See the observer registered in onCreate.
     */
    private final MutableLiveData<Unit> refreshEvents = new MutableLiveData<>();
    private ProductCollectorViewModel listAdapterFactory;
    private CatalogCollectorViewModel viewModel;
    /**
     * Carries the index of a clicked row within the selected catalogs.
     */
    private final MutableLiveData<Integer> positionEvents = new MutableLiveData<>();
    /**
     * Built on first use by findCachedView and maps view ids to views.
     */
    private HashMap viewCache;

    @Override
    public MutableLiveData<Integer> getPositionChanges() {
        return positionEvents;
    }

    @NotNull
    @Override
    public List<Catalog> getItems() {
        return catalogs;
    }

    public void setCatalogs(@NotNull List<Catalog> infos) {
        Intrinsics.checkNotNullParameter(infos, "<set-?>");
        catalogs = infos;
    }

    @Override
    public MutableLiveData<Unit> getClickEvent() {
        return refreshEvents;
    }

    @Nullable
    @Override
    public String getHeaderTitle() {
        return "Add collections";
    }

    @Nullable
    @Override
    public String getHeaderSubtitle() {
        return "Add catalogs to your collection";
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Nullable
    public final CatalogCollectorViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, because those calls return
        // null without it.
        setContentView(R.layout.products_theme_addition);
        // Both view models come from a provider scoped to this activity, so they outlive
        // configuration changes and are shared with any later lookup in this activity.
        listAdapterFactory = new ViewModelProvider(this).get(ProductCollectorViewModel.class);
        viewModel = new ViewModelProvider(this).get(CatalogCollectorViewModel.class);
        RecyclerView recyclerView = findViewById(R.id.emptyRecyclerView);
        PickingAdapter pickingAdapter = null;
        if (listAdapterFactory != null) {
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recylerView");
            // The adapter stays null when the factory is missing. CatalogChangeObserver and
            // loadComponent both check for a null adapter before using it.
            pickingAdapter = listAdapterFactory.attachPickingAdapter(this, recyclerView, this);
        }
        List<Catalog> list;
        if (viewModel != null) {
            list = viewModel.getCatalogs();
            if (list == null) {
                list = new ArrayList<>();
            }
        } else {
            list = new ArrayList<>();
        }
        // If there is no view model or it has no selection, the delegate works on a new empty list
        // that nothing else refers to.
        setCatalogs(list);
        // Turns a clicked row index into a catalog click. It returns silently when the store, view
        // model, selection or catalog is missing.
        getPositionChanges().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer runtimeExtra) {
                Store store = (Store) getStoreModel().getStore();
                if (store == null) {
                    return;
                }
                CatalogCollectorViewModel viewModel = ThemeCatalogsActivity.this.getViewModel();
                if (viewModel == null) {
                    return;
                }
                List<Catalog> selected = viewModel.getCatalogs();
                if (selected == null) {
                    return;
                }
                int size = selected.size();
                // Indexes at or past the end of the selection are ignored. For example, with 3
                // selected catalogs an index of 3 is dropped.
                if (runtimeExtra.intValue() >= size) {
                    return;
                }
                CatalogCollectorViewModel viewModel2 = ThemeCatalogsActivity.this.getViewModel();
                if (viewModel2 == null) {
                    return;
                }
                List<Catalog> selectedList = viewModel2.getCatalogs();
                if (selectedList == null) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(runtimeExtra, "it");
                Catalog catalog = selectedList.get(runtimeExtra);
                if (catalog == null) {
                    return;
                }
                // The view model receives both the catalog's index within the store and its row
                // position in the selection.
                int catalogIdx = store.catalogIdx(catalog);
                CatalogCollectorViewModel viewModel3 = ThemeCatalogsActivity.this.getViewModel();
                if (viewModel3 == null) {
                    return;
                }
                viewModel3.launchSettings(catalogIdx, runtimeExtra, ThemeCatalogsActivity.this);
            }
        });
        MutableLiveData<Unit> refreshEvents = getClickEvent();
        if (refreshEvents != null) {
            refreshEvents.observe(this, new Observer<Unit>() {
                @Override
                public final void onChanged(Unit it) {
                    CatalogCollectorViewModel viewModel = ThemeCatalogsActivity.this.getViewModel();
                    if (viewModel == null) {
                        return;
                    }
                    viewModel.addItems(ThemeCatalogsActivity.this);
                }
            });
        }
        if (viewModel != null) {
            LiveData updates = viewModel.getUpdates();
            if (updates != null) {
                // Every update from the view model redraws the whole picking list.
                updates.observe(this, new CatalogChangeObserver(pickingAdapter));
            }
        }
        setupToolbar();
        FloatingActionButton floatingActionButton = findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CatalogCollectorViewModel viewModel = ThemeCatalogsActivity.this.getViewModel();
                if (viewModel == null) {
                    return;
                }
                viewModel.addItems(ThemeCatalogsActivity.this);
            }
        });
        String str = "Explore more";
        ((EditText) findViewById(R.id.collectionName)).setText(str);
        String str2 = null;
        if (getIntent().hasExtra("pageId")) {
            str2 = getIntent().getStringExtra("pageId");
        }
        // pageId has to be assigned before loadComponent runs, because both the fetch and the
        // later save read it.
        pageId = str2;
        if (getIntent().hasExtra("componentId")) {
            String stringExtra = getIntent().getStringExtra("componentId");
            String cid = stringExtra;
            // hasExtra can be true while the value is null, and in that case this check throws.
            Intrinsics.checkNotNull(cid);
            Intrinsics.checkNotNullExpressionValue(cid, "intent.getStringExtra(\"componentId\")!!");
            loadComponent(cid, pickingAdapter);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(@NotNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        menu.clear();
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        MenuItem actionSave = menu.findItem(R.id.action_save);
        Intrinsics.checkNotNullExpressionValue(actionSave, "actionSave");
        actionSave.setVisible(true);
        actionSave.setShowAsActionFlags(2);
        // Saving happens first and the analytics event is sent afterwards. The click is always
        // reported as handled.
        actionSave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem it) {
                saveCollection();
                ThemeAnalyticsKt.trackEvent(AnalyticsTracker.getInstance(), ThemeCatalogsActivity.this, "use", null, "save");
                return true;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public ItemPhoto getItemPhoto(int index) {
        // Returns the first photo of the first item in the catalog at the given index that has any
        // photos. It returns null if there is no view model, no selection, or no item with photos.
        CatalogCollectorViewModel catalogsViewModel = viewModel;
        if (catalogsViewModel == null) {
            return null;
        }
        Catalog catalog = null;
        List<Catalog> list = catalogsViewModel.getCatalogs();
        if (list != null) {
            // The index is not range-checked here. It is expected to come from the adapter's own
            // positions.
            catalog = list.get(index);
        }
        if (catalog == null) {
            return null;
        }
        // first item of the catalog that has at least one photo
        Item firstOrNull = null;
        for (Item item : catalog.getItems()) {
            if (!item.getPhotos().isEmpty()) {
                firstOrNull = item;
                break;
            }
        }
        return firstOrNull == null ? null : (ItemPhoto) CollectionsKt.firstOrNull(firstOrNull.getPhotos());
    }

    @Override
    public String getItemTitle(int index) {
        CatalogCollectorViewModel catalogsViewModel = viewModel;
        if (catalogsViewModel == null) {
            return "";
        }
        Catalog catalog = null;
        List<Catalog> list = catalogsViewModel.getCatalogs();
        if (list != null) {
            catalog = list.get(index);
        }
        if (catalog == null) {
            return "";
        }
        return catalog.getName();
    }

    @Override
    public String getItemDescription(int index) {
        // For example, a hidden catalog with 5 items gives "5 items Catalog is hidden". A visible
        // one gives "5 items " with a trailing space.
        String str = "";
        CatalogCollectorViewModel catalogsViewModel = viewModel;
        if (catalogsViewModel == null) {
            return str;
        }
        Catalog catalog = null;
        List<Catalog> list = catalogsViewModel.getCatalogs();
        if (list != null) {
            catalog = list.get(index);
        }
        if (catalog == null) {
            return str;
        }
        String hiddenText = Intrinsics.areEqual(catalog.isHidden(), Boolean.TRUE) ? "Catalog is hidden" : str;
        return catalog.getItems().size() + " items " + hiddenText;
    }

    public final void saveCollection() {
        EditText headerText = findViewById(R.id.collectionName);
        Intrinsics.checkNotNullExpressionValue(headerText, "headerText");
        // Saving stops with a message when the header is empty, and nothing else is built.
        if (headerText.getText().length() == 0) {
            DialogUtils.showMessage(this, "Header Text is Required");
            return;
        }
        CatalogCollectorViewModel catalogsViewModel = viewModel;
        List<Component.CatalogData.CatalogInfo> list = null;
        Iterable selected = catalogsViewModel == null ? null : catalogsViewModel.getCatalogs();
        if (selected == null) {
            selected = CollectionsKt.emptyList();
        }
        // Each selected catalog becomes a CatalogInfo loaded with the catalog and its zero-based
        // position in the selection.
        Iterable iterable = selected;
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int i = 0;
        for (Object obj : iterable) {
            // The index can only become negative after int overflow, and throwIndexOverflow throws
            // in that case.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Catalog catalog = (Catalog) obj;
            Component.CatalogData.CatalogInfo catalogInfo = new Component.CatalogData.CatalogInfo(null, null, null, null, null, 31, null);
            catalogInfo.load(catalog, i);
            arrayList.add(catalogInfo);
            i++;
        }
        list = (List) arrayList;
        // An empty selection stops the save, so a catalogs component is never saved without
        // entries.
        if (list.isEmpty()) {
            DialogUtils.showMessage(this, "Please add some products");
            return;
        }
        String name = headerText.getText().toString();
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        // Each info is keyed by the string form of its catalogIdx, for example 4 becomes "4". A
        // null catalogIdx throws here. If two infos share a key, toMap keeps the later one.
        for (Component.CatalogData.CatalogInfo catalogInfo2 : list) {
            Integer catalogIdx = catalogInfo2.getCatalogIdx();
            Intrinsics.checkNotNull(catalogIdx);
            destination.add(TuplesKt.to(String.valueOf(catalogIdx.intValue()), catalogInfo2));
        }
        Component.CatalogData catalogData = new Component.CatalogData(name, MapsKt.toMutableMap(MapsKt.toMap((List) destination)));
        Component.ThemeComponentType themeComponentType = Component.ThemeComponentType.CATALOGS;
        Component component = this.component;
        String componentId = component == null ? null : component.getComponentId();
        Component component2 = this.component;
        // The component id and order id are copied from the loaded component, so a save after
        // loadComponent refers to that same component.
        Component componentData = new Component(componentId, false, themeComponentType, component2 == null ? null : component2.getOrderId(), null, catalogData, null, null, null, null, null, null, null, null, 16338, null);
        ViewModel viewModel = new ViewModelProvider(this).get(ThemeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this)\n\u2026emeViewModel::class.java)");
        ((ThemeViewModel) viewModel).saveComponent(this, componentData, this.pageId);
    }

    @Nullable
    public final Component getComponent() {
        return component;
    }

    public final void setComponent(@Nullable Component component2) {
        component = component2;
    }

    /**
     * Linear search of the store's catalogs by id that returns the first match. It returns null
     * when the store is not loaded or no catalog has the id.
     */
    public final Catalog findCatalogById(int catalogId) {
        Catalog catalog;
        Store it = (Store) getStoreModel().getStore();
        if (it == null) {
            catalog = null;
        } else {
            Iterator<Catalog> it2 = it.getCatalogs().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    catalog = null;
                    break;
                }
                Catalog element = it2.next();
                if (element.getId() == catalogId) {
                    catalog = element;
                    break;
                }
            }
        }
        return catalog;
    }

    public final StoreRepository getStoreModel() {
        return (StoreRepository) storeLazy.getValue();
    }

    public final void loadComponent(@NotNull String componentId, @Nullable final PickingAdapter adapter) {
        Intrinsics.checkNotNullParameter(componentId, "componentId");
        // A blocking progress dialog is shown while the component is fetched, and it is dismissed
        // in the observer, or at destroy while the fetch is still pending.
        final ProgressDialog show = ProgressDialog.show(this, "", "Fetching Dialog");
        DialogUtils.dismissAtDestroy(this, show);
        ViewModel viewModel = new ViewModelProvider(this).get(ThemeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026emeViewModel::class.java)");
        ((ThemeViewModel) viewModel).fetchComponent(componentId, this.pageId).observe(this, new Observer<Component>() {
            @Override
            public final void onChanged(Component it) {
                // component is still null only on the first emission, so the dialog is dismissed
                // exactly once.
                if (getComponent() == null) {
                    ProgressDialog progressDialog = show;
                    Intrinsics.checkNotNullExpressionValue(progressDialog, "progressDialog");
                    DialogUtils.dismissDialog(progressDialog);
                }
                setComponent(it);
                Component.CatalogData cd = it.getCatalogData();
                String header = cd.getHeader();
                if (header == null) {
                    header = "";
                }
                ((EditText) findViewById(R.id.collectionName)).setText(header);
                CatalogCollectorViewModel catalogsViewModel = getViewModel();
                if (catalogsViewModel != null) {
                    List<Catalog> selected = catalogsViewModel.getCatalogs();
                    if (selected != null && selected.isEmpty()) {
                        // Saved infos are sorted by orderId so the selection comes back in its
                        // saved order. compareValues places null orderIds before any number.
                        Iterable orderedInfos = CollectionsKt.sortedWith(cd.getCatalogs().values(), new OrderIdComparator());
                        Collection destination = new ArrayList();
                        Iterator iterator = orderedInfos.iterator();
                        while (iterator.hasNext()) {
                            Component.CatalogData.CatalogInfo info = (Component.CatalogData.CatalogInfo) iterator.next();
                            Catalog catalog = null;
                            // Infos with no catalogId, or whose catalog is no longer in the store,
                            // are skipped.
                            if (info.getCatalogId() != null) {
                                Integer catalogId = info.getCatalogId();
                                Intrinsics.checkNotNull(catalogId);
                                catalog = findCatalogById(catalogId.intValue());
                            }
                            if (catalog != null) {
                                destination.add(catalog);
                            }
                        }
                        // The found catalogs fill the view model's selection only while it is empty,
                        // so a selection kept across recreation is not filled again. This is the
                        // same list that onCreate stored in catalogs when the view model had one.
                        selected.addAll(destination);
                    }
                }
                PickingAdapter pickingAdapter2 = adapter;
                if (pickingAdapter2 != null) {
                    pickingAdapter2.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Makes the toolbar the action bar, titles it, and sends navigation clicks to onBackPressed.
     */
    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbarLayout);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbarLayout");
        ViewUtils.prepareViews(toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Catalog collection");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onBackPressed();
            }
        });
        // Tints the navigation icon of the view with the ResourceIds.toolbar id, if that view
        // exists and has an icon.
        Toolbar cachedToolbar = (Toolbar) findCachedView(ResourceIds.toolbar);
        if (cachedToolbar != null) {
            Drawable overflowIcon = cachedToolbar.getNavigationIcon();
            if (overflowIcon != null) {
                ViewUtils.tintDrawable(overflowIcon, this, R.color.freshchat_white);
            }
        }
    }

    /**
     * Looks a view up once and serves later requests from viewCache. A null result is stored, but
     * because get also returns null for it, the lookup runs again next time.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
