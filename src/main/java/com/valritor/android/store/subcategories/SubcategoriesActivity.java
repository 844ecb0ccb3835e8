/*
 * Lets the user view and edit the subcategories of one catalog in the current store, chosen by the
 * catalogIdx intent extra. onCreate resolves that catalog and attaches a PickingAdapter from
 * ProductCollectorViewModel with this activity as its delegate. It then fills the
 * SubcategoriesViewModel's list and forwards position picks, add requests and floating-button taps
 * to the view model. As the AdapterDelegate, the activity answers row titles, descriptions and
 * photos from the view model's subcategory list and its item-index-to-subcategories map.
 * View-model refresh events and refreshSubCategories both redraw the adapter, and the toolbar save
 * action hands the catalog to the view model's save.
 */
package com.valritor.android.store.subcategories;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.Store;
import com.valritor.android.productpicker.AdapterDelegate;
import com.valritor.android.productpicker.PickingAdapter;
import com.valritor.android.productpicker.ProductCollectorViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SubcategoriesActivity extends AppCompatActivity implements AdapterDelegate<SubcategoriesViewModel, String> {
    /**
     * Catalog being edited, set only in onCreate once catalogIdx is valid and null otherwise;
     * setupToolbar and getItemPhoto allow null here, while submitCatalog applies Intrinsics.checkNotNull to it.
     */
    private Catalog catalog;
    /**
     * Handed out through getClickEvent; onCreate forwards each value it emits to the view
     * model's addSubcategory, the same action the floating button triggers.
     */
    private final MutableLiveData<Unit> adapterChanges = new MutableLiveData<>();
    /**
     * Handed out through getPositionChanges; onCreate passes each emitted position, together with
     * the catalog, to the view model's editItem.
     */
    private final MutableLiveData<Integer> positionChanges = new MutableLiveData<>();
    private ProductCollectorViewModel presenter;
    private SubcategoriesViewModel viewModel;
    /**
     * Replaced in onCreate by the list the view model holds, or by a new empty list if the view
     * model has none.
     */
    private List<String> subCategories = new ArrayList();
    /**
     * Built with LazyKt.lazy from StoreRepositorySupplier and read by getStoreViewModel, which casts
     * getValue() to StoreRepository.
     */
    private final Lazy storeViewModelLazy = LazyKt.lazy(StoreRepositorySupplier.INSTANCE);
    private final Lazy commonUtilsLazy = LazyKt.lazy(CommonUtilsSupplier.INSTANCE);
    private final Lazy analyticsLazy = LazyKt.lazy(AnalyticsSupplier.INSTANCE);
    /**
     * Id-to-view map for _$_findCachedViewById, created on its first use.
     */
    private HashMap viewCache;

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public String getHeaderTitle() {
        return "Add subcategories";
    }

    @Override
    public MutableLiveData<Unit> getClickEvent() {
        return this.adapterChanges;
    }

    @Override
    public List<String> getItems() {
        return this.subCategories;
    }

    @Override
    public String getHeaderSubtitle() {
        return "Divide your catalog into multiple subcategories";
    }

    public final StoreRepository getStoreViewModel() {
        return (StoreRepository) this.storeViewModelLazy.getValue();
    }

    @Override
    public MutableLiveData<Integer> getPositionChanges() {
        return this.positionChanges;
    }

    public final SubcategoriesViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Does nothing until onCreate has obtained the view model; it passes this activity and the
     * catalog, after applying Intrinsics.checkNotNull to the catalog, to the view model's save.
     */
    public final void submitCatalog() {
        SubcategoriesViewModel subcategoriesViewModel = this.viewModel;
        if (subcategoriesViewModel != null) {
            Catalog catalog2 = this.catalog;
            Intrinsics.checkNotNull(catalog2);
            subcategoriesViewModel.save(this, catalog2);
        }
    }

    public void setSubCategories(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.subCategories = list;
    }

    /**
     * Rebuilds the view model's subcategory list from the catalog: every item's subcategories come
     * first, then the catalog's own. For example, items tagged [A] and [A, B] with a catalog list
     * of [C] give A, A, B, C before the duplicate step below.
     */
    public final void refreshSubCategories(Catalog catalog2, PickingAdapter<SubcategoriesViewModel, String> pickingAdapter) {
        Intrinsics.checkNotNullParameter(catalog2, "catalog");
        ArrayList itemSubcategories = new ArrayList();
        for (Item item : catalog2.getItems()) {
            CollectionsKt.addAll(itemSubcategories, item.getSubCategories());
        }
        List mergedSubcategories = CollectionsKt.toMutableList(itemSubcategories);
        // Catalog-level subcategories are appended after the item ones, so they appear even when
        // no item uses them yet.
        mergedSubcategories.addAll(catalog2.getSubCategories());
        // Drop duplicates
        List uniqueSubcategories = CollectionsKt.toList(CollectionsKt.toSet(mergedSubcategories));
        SubcategoriesViewModel subcategoriesViewModel = this.viewModel;
        if (subcategoriesViewModel != null) {
            // The existing list is cleared and refilled in place rather than replaced, so anyone
            // already holding that list object sees the new contents.
            List<String> current = subcategoriesViewModel.getSubcategories();
            if (current != null) {
                current.clear();
                current.addAll(uniqueSubcategories);
            }
        }
        SubcategoriesViewModel subcategoriesViewModel2 = this.viewModel;
        if (subcategoriesViewModel2 != null) {
            subcategoriesViewModel2.loadSubcategories(catalog2);
        }
        // The adapter is null when onCreate had no presenter; in that case only the data is
        // updated.
        if (pickingAdapter != null) {
            pickingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run after catalog is set, because the subtitle is the catalog's name, or null when no
     * catalog was resolved.
     */
    public final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLayout);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbarLayout");
        ViewUtils.setupViews(toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        String catalogName = null;
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Sub categories");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            Catalog catalog2 = this.catalog;
            if (catalog2 != null) {
                catalogName = catalog2.getName();
            }
            supportActionBar3.setSubtitle(catalogName);
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        // The back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SubcategoriesActivity.this.onBackPressed();
            }
        });
        // The navigation icon is fetched again through the cached lookup and tinted with
        // R.color.freshchat_white; if there is no icon, nothing is tinted.
        Toolbar toolbar2 = (Toolbar) _$_findCachedViewById(R.id.toolbarLayout);
        if (toolbar2 != null) {
            Drawable navigationIcon = toolbar2.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtils.setTint(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.products_theme_addition);
        this.presenter = new ViewModelProvider(this).get(ProductCollectorViewModel.class);
        this.viewModel = new ViewModelProvider(this).get(SubcategoriesViewModel.class);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.emptyRecyclerView);
        // -1 marks a missing extra. When a store exists, -1 or an index past the last catalog
        // finishes the activity, while a null store leaves the activity open with nothing wired
        // up.
        int intExtra = getIntent().getIntExtra("catalogIdx", -1);
        Store store = (Store) getStoreViewModel().getStore();
        if (store != null) {
            if (intExtra != -1 && intExtra < store.getCatalogs().size()) {
                Catalog catalog2 = (Catalog) store.getCatalogs().get(intExtra);
                // Assigned before anything else so that setupToolbar, submitCatalog and the row
                // methods can read it.
                this.catalog = catalog2;
                ProductCollectorViewModel productCollectorViewModel = this.presenter;
                // With no presenter the adapter is null, and every later use of it is skipped.
                PickingAdapter<SubcategoriesViewModel, String> attachPickingAdapter = productCollectorViewModel != null ? productCollectorViewModel.attachPickingAdapter(this, recyclerView, this) : null;
                refreshSubCategories(catalog2, attachPickingAdapter);
                SubcategoriesViewModel subcategoriesViewModel = this.viewModel;
                // Read after refreshSubCategories so the activity keeps the list that was just
                // filled.
                List list = subcategoriesViewModel != null ? subcategoriesViewModel.getSubcategories() : null;
                if (list == null) {
                    list = new ArrayList();
                }
                setSubCategories(list);
                getPositionChanges().observe(this, new Observer<Integer>() {
                    @Override
                    public final void onChanged(Integer integer) {
                        SubcategoriesViewModel model = SubcategoriesActivity.this.getViewModel();
                        if (model != null) {
                            model.editItem(SubcategoriesActivity.this, catalog2, integer);
                        }
                    }
                });
                getClickEvent().observe(this, new Observer<Unit>() {
                    @Override
                    public final void onChanged(Unit unit) {
                        SubcategoriesViewModel model = SubcategoriesActivity.this.getViewModel();
                        if (model != null) {
                            model.addSubcategory(SubcategoriesActivity.this);
                        }
                    }
                });
                SubcategoriesViewModel subcategoriesViewModel2 = this.viewModel;
                if (subcategoriesViewModel2 != null) {
                    LiveData<Unit> refreshEvents = subcategoriesViewModel2.getRefresh();
                    if (refreshEvents != null) {
                        // Whenever the view model emits a refresh event, the whole adapter is
                        // redrawn.
                        refreshEvents.observe(this, new AdapterChangeObserver(attachPickingAdapter));
                    }
                }
                setupToolbar();
                ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        SubcategoriesViewModel model = SubcategoriesActivity.this.getViewModel();
                        if (model != null) {
                            model.addSubcategory(SubcategoriesActivity.this);
                        }
                    }
                });
                ViewUtils.setupInputLayout((TextInputLayout) findViewById(R.id.nameEditText));
                return;
            }
            // Reached only when catalogIdx is -1 or too large for the store's catalogs.
            finish();
        }
    }

    /**
     * The menu is cleared and inflated on every prepare call. The save item is forced visible and given a
     * listener that submits the catalog and reports the click as handled.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        menu.clear();
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        MenuItem findItem = menu.findItem(R.id.action_save);
        Intrinsics.checkNotNullExpressionValue(findItem, "actionSave");
        findItem.setVisible(true);
        findItem.setShowAsActionFlags(2);
        findItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                SubcategoriesActivity.this.submitCatalog();
                return true;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Falls back to an empty string when there is no view model or list, or when the entry at
     * position is null.
     */
    @Override
    public String getItemTitle(int position) {
        SubcategoriesViewModel subcategoriesViewModel = this.viewModel;
        if (subcategoriesViewModel != null) {
            List<String> list = subcategoriesViewModel.getSubcategories();
            if (list != null) {
                String str = list.get(position);
                if (str != null) {
                    return str;
                }
            }
        }
        return "";
    }

    /**
     * Counts how many items in the view model's map carry this row's subcategory. With the map {0:
     * [A, B], 1: [B], 2: []}, row B counts 2 and returns "2 in this subcategory, click edit to add
     * more", while row C counts 0 and gets the zero-items text.
     */
    @Override
    public String getItemDescription(int position) {
        String subCategory = getItemTitle(position);
        SubcategoriesViewModel subcategoriesViewModel = this.viewModel;
        Map<Integer, List<String>> map = null;
        if (subcategoriesViewModel != null) {
            map = subcategoriesViewModel.getSubCategoriesMap();
        }
        if (map == null) {
            map = new LinkedHashMap();
        }
        Set<Integer> keySet = map.keySet();
        boolean isEmpty = true;
        int count = 0;
        if (!(keySet instanceof Collection) || !keySet.isEmpty()) {
            Iterator<Integer> iterator = keySet.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                // Each key is an item index whose list names that item's subcategories; every list
                // that contains the row's title adds one to count.
                List list = map.get(Integer.valueOf(((Number) iterator.next()).intValue()));
                Intrinsics.checkNotNull(list);
                if (list.contains(subCategory) && (count = count + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        if (count != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            return "0 items in this subcategory, click edit to add add items";
        }
        return count + " in this subcategory, click edit to add more";
    }

    /**
     * Walks the map in key order and takes the first matching item that has photos. A matching
     * item with no photos is skipped; no catalog, an empty map or no match gives null.
     */
    @Override
    public ItemPhoto getItemPhoto(int position) {
        ItemPhoto itemPhoto;
        String subCategory = getItemTitle(position);
        SubcategoriesViewModel subcategoriesViewModel = this.viewModel;
        Map<Integer, List<String>> map = null;
        if (subcategoriesViewModel != null) {
            map = subcategoriesViewModel.getSubCategoriesMap();
        }
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        Catalog catalog2 = this.catalog;
        if (catalog2 != null) {
            // First photo of a matching item; a missing item ends the search
            Iterator<Integer> iterator = map.keySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    itemPhoto = null;
                    break;
                }
                int intValue = ((Number) iterator.next()).intValue();
                List<String> list = map.get(Integer.valueOf(intValue));
                Intrinsics.checkNotNull(list);
                if (list.contains(subCategory)) {
                    // Map keys are looked up in the catalog as item indices.
                    Item item = catalog2.findByIdx(intValue);
                    if (item != null) {
                        if (!item.getPhotos().isEmpty()) {
                            itemPhoto = CollectionsKt.first(item.getPhotos());
                            break;
                        }
                        itemPhoto = null;
                    } else {
                        itemPhoto = null;
                        break;
                    }
                } else {
                    itemPhoto = null;
                }
            }
        } else {
            itemPhoto = null;
        }
        return itemPhoto;
    }

    /**
     * Returns the view for id, calling findViewById once and caching the result. A null result is
     * stored too, but it reads as a miss, so it is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
