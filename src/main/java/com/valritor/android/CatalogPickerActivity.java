/*
 * Shows the current store's catalogs in a list and lets the user pick or reorder them, in a mode
 * read from the launching intent. onCreate snapshots the catalog ids into initialCatalogIds and
 * into a working selectedCatalogIds list that the adapter receives. hasSelectionChanged compares
 * the two lists to decide whether back needs a prompt and whether the save button has work to do.
 * In the two theme modes, exit goes through finishWithSelection, which reads the shared
 * CartManager and CatalogSelectionManager singletons. In CATALOG_SHUFFLE, drag reordering plus the
 * save button turn the new order into a map of order ids for the view model.
 */
package com.valritor.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.viewmodel.StoreViewModel;
import com.valritor.android.common.CartManager;
import com.valritor.android.common.CatalogSelectionManager;
import com.valritor.android.common.preferences.ItemSwipeDragCallback;
import com.valritor.android.common.ViewUtilities.DialogUtils;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Store;
import com.valritor.android.premium.RequestCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CatalogPickerActivity extends AppCompatActivity {
    /**
     * Created on the first getStore call through PickerStoreProvider, so the repository is looked
     * up only when onCreate first needs it.
     */
    private final Lazy storeLazy = LazyKt.lazy(PickerStoreProvider.INSTANCE);
    /**
     * Set only in onCreate, once the store and its catalogs are present; while it is null the save
     * button skips saving.
     */
    private StoreViewModel viewModel;
    /**
     * Assigned only in onPrepareOptionsMenu for the two theme modes; onCreate passes its value at
     * that moment to the adapter, and onResume updates its title whenever it is set.
     */
    private MenuItem nextMenuItem;
    private CatalogAdapter adapter;
    /**
     * Null until onCreate reads it, and it stays null when the store or its catalogs are missing;
     * a null mode makes finishWithSelection do nothing and sends back presses down the non-theme
     * path.
     */
    private OnboardingFeature mode;
    /**
     * Working list of catalog ids in display order; the same list object goes to the adapter, so
     * any change the adapter makes to it is what hasSelectionChanged and the save button read.
     */
    private final List<Integer> selectedCatalogIds;
    /**
     * Snapshot of the store's order taken in onCreate; it is kept as a separate list, so edits to
     * selectedCatalogIds never alter it.
     */
    private List<Integer> initialCatalogIds;
    /**
     * Lazily created cache for findCachedView, keyed by view id.
     */
    private HashMap viewCache;

    public CatalogPickerActivity() {
        this.initialCatalogIds = new ArrayList<>();
        selectedCatalogIds = new ArrayList<>();
    }

    public final StoreViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public final List<Integer> getSelectedCatalogIds() {
        return selectedCatalogIds;
    }

    /**
     * Uses List.equals, so order matters: with an initial [5, 7, 9], the list [7, 5, 9] counts as
     * changed even though it holds the same ids. initialCatalogIds is never null, so a null
     * argument always counts as changed.
     */
    public final boolean hasSelectionChanged(List<Integer> cIds) {
        return !Objects.equals(cIds, initialCatalogIds);
    }

    /**
     * Acts only in the two theme modes; in any other mode, including a null mode, the call does
     * nothing.
     */
    public final void finishWithSelection() {
        OnboardingFeature currentMode;
        currentMode = mode;
        if (currentMode == OnboardingFeature.THEME_CATALOGS || currentMode == OnboardingFeature.THEME_PRODUCTS) {
            // Finishing needs something picked in either shared singleton, a selected catalog or a
            // cart item; when both are empty the user is asked to confirm first.
            if (!(CatalogSelectionManager.instance.getSelectedCatalogs()).isEmpty() || !(CartManager.instance.getItems()).isEmpty()) {
                setResult(-1, new Intent());
                finish();
            } else {
                // Confirming still finishes with result -1 and an empty intent, the same result as
                // the non-empty path, so the caller cannot tell the two apart by the result alone.
                DialogUtils.showConfirmationDialog(CatalogPickerActivity.this, "Nothing selected!", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent = new Intent();
                        CatalogPickerActivity.this.setResult(-1, intent);
                        CatalogPickerActivity.this.finish();
                        return Unit.INSTANCE;
                    }
                });
            }

        }
    }


    private final StoreRepository getStore() {
        return (StoreRepository) storeLazy.getValue();
    }


    /**
     * The toolbar comes from findCachedView, so repeated lookups reuse the cached view.
     * CATALOG_SHUFFLE gets the re_arrange string and every other mode gets choose_catalog. Each
     * step re-reads getSupportActionBar and skips its call when there is no action bar.
     */
    public final void setupActionBar(OnboardingFeature mode) {
        this.setSupportActionBar((Toolbar) this.findCachedView(ResourceIds.toolbar));
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        if (mode != OnboardingFeature.CATALOG_SHUFFLE) {
            ActionBar supportActionBar1 = this.getSupportActionBar();
            if (supportActionBar1 != null) {
                supportActionBar1.setTitle(this.getString(R.string.choose_catalog));
            }
        } else {
            ActionBar supportActionBar1 = this.getSupportActionBar();
            if (supportActionBar1 != null) {
                supportActionBar1.setTitle(this.getString(R.string.re_arrange));
            }
        }

        ActionBar supportActionBar2 = this.getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setSubtitle("");
        }

        ActionBar supportActionBar3 = this.getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result of a product pick straight to this activity's caller. itemId and
        // catalogId are copied, each -1 when absent, under result code 901, whatever resultCode
        // the child returned.
        if (requestCode == RequestCode.PRODUCT_PICKING_CATALOG.getValue()) {
            if (data == null) {
                // Returning here also skips the super call.
                return;
            }
            int itemId = data.getIntExtra("itemId", -1);
            int catalogId = data.getIntExtra("catalogId", -1);
            Intent intent = new Intent();
            intent.putExtra("itemId", itemId);
            intent.putExtra("catalogId", catalogId);
            setResult(901, intent);
            finish();
        }

        // Reached for every other request code, and also after the finish() above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean cartEmpty = CartManager.instance.getItems().size() == 0;
        OnboardingFeature currentMode = mode;
        // Theme modes leave through finishWithSelection. All other modes, including null, check
        // the cart first, so a non-empty cart always prompts "Do you want to exit?" even when the
        // catalog order has changed.
        if (currentMode != OnboardingFeature.THEME_CATALOGS && currentMode != OnboardingFeature.THEME_PRODUCTS) {
            if (!cartEmpty) {
                DialogUtils.showConfirmationDialog(CatalogPickerActivity.this, "Do you want to exit?", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        CatalogPickerActivity.this.finish();
                        return Unit.INSTANCE;
                    }
                });
            } else if (hasSelectionChanged(selectedCatalogIds)) {
                // Reached only with an empty cart and a changed selection, for example initial [5,
                // 7] and selected [7, 5]; the callback given here finishes without saving.
                DialogUtils.showChoiceDialog(CatalogPickerActivity.this, "Exit with out saving changes?", "Don't save", "Keep editing", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        CatalogPickerActivity.this.finish();
                        return Unit.INSTANCE;
                    }
                });
            } else {
                // Nothing would be lost, so the default back behaviour runs without a prompt.
                super.onBackPressed();
            }
        } else {
            finishWithSelection();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_catalog_picker);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.catalogsListView);
        // Without a current store or catalog list, only the layout is set: no adapter, view model,
        // mode or action bar setup happens.
        Store store = (Store) getStore().getCurrentStore();
        if (store != null) {
            final List catalogs = store.getCatalogs();
            if (catalogs != null) {
                OnboardingFeature pickerMode;
                // No mode extra means PRODUCT_SHUFFLE. An extra that is present but null leaves
                // the mode null, which makes the requireNonNull calls below throw. An unknown name
                // makes valueOf throw IllegalArgumentException.
                if (this.getIntent().hasExtra("mode")) {
                    String modeName = this.getIntent().getStringExtra("mode");
                    if (modeName != null) {
                        pickerMode = OnboardingFeature.valueOf(modeName);
                    } else {
                        pickerMode = null;
                    }
                } else {
                    pickerMode = OnboardingFeature.PRODUCT_SHUFFLE;
                }

                this.mode = pickerMode;
                int picked = this.getIntent().getIntExtra("picked", 0);
                // Collects the ids in the store's catalog order; a reorder is later measured
                // against this order.
                Collection<Integer> catalogIds = new ArrayList<>(catalogs.size());
                Iterator catalogIterator = catalogs.iterator();

                while (catalogIterator.hasNext()) {
                    catalogIds.add(((Catalog) catalogIterator.next()).getId());
                }

                this.initialCatalogIds = new ArrayList<>(catalogIds);
                // Both lists start equal, so hasSelectionChanged is false until the selection is
                // edited.
                this.selectedCatalogIds.addAll(this.initialCatalogIds);
                Integer catalogIdxDefaultValue = null;
                Integer itemIdxDefaultValue = null;
                // Catalog and item positions from the intent are read only for ITEM_COPY_CHOOSE,
                // each -1 when missing; other modes pass null for both.
                if (this.mode == OnboardingFeature.ITEM_COPY_CHOOSE) {
                    catalogIdxDefaultValue = this.getIntent().getIntExtra("catalogIdx", -1);
                    itemIdxDefaultValue = this.getIntent().getIntExtra("itemIdx", -1);
                }

                // The adapter works on its own copy of the catalog list, while the save button
                // below reads the list that getCatalogs returned.
                List adapterList = new ArrayList();
                adapterList.addAll(catalogs);
                OnboardingFeature adapterMode = this.mode;
                Objects.requireNonNull(adapterMode);
                this.adapter = new CatalogAdapter(this, adapterList, adapterMode, picked, this.selectedCatalogIds, catalogIdxDefaultValue, itemIdxDefaultValue, this.nextMenuItem);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(this.adapter);
                // ViewModelProviders scopes the view model to this activity, so it outlives
                // configuration changes.
                this.viewModel = ViewModelProviders.of(this).get(StoreViewModel.class);
                OnboardingFeature actionBarMode = this.mode;
                Objects.requireNonNull(actionBarMode);
                this.setupActionBar(actionBarMode);
                if (this.mode == OnboardingFeature.CATALOG_SHUFFLE) {
                    // Drag support exists only in CATALOG_SHUFFLE; the callback wraps the same
                    // adapter that holds selectedCatalogIds.
                    ItemSwipeDragCallback itemSwipeDragCallback = new ItemSwipeDragCallback(this.adapter, true, null, null, 12, null);
                    (new ItemTouchHelper(itemSwipeDragCallback)).attachToRecyclerView(recyclerView);
                    ConstraintLayout headerLayout = (ConstraintLayout) this.findViewById(R.id.headerLayout);
                    ConstraintLayout toolbarLayout = (ConstraintLayout) this.findViewById(R.id.toolbarLayout);
                    View[] layouts = new View[2];
                    layouts[0] = headerLayout;
                    layouts[1] = toolbarLayout;
                    ViewUtils.showViews(layouts);
                    ImageView crossView = (ImageView) this.findViewById(R.id.cross);
                    Button button = (Button) this.findViewById(R.id.button);
                    crossView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // The cross goes through the back handler, so an edited order triggers
                            // the same unsaved-changes prompt.
                            CatalogPickerActivity.this.onBackPressed();
                        }
                    });
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // An unchanged order just closes the screen. Otherwise only catalogs
                            // whose position moved, or that lack an order id, are written.
                            if (hasSelectionChanged(getSelectedCatalogIds())) {
                                HashMap reorderCids = new HashMap();
                                Iterator<Integer> idIterator = getSelectedCatalogIds().iterator();
                                int index = 0;

                                // Record a new order id for every catalog whose position moved or that has none yet
                                while (idIterator.hasNext()) {
                                    int catalogId = idIterator.next();
                                    // Compares against the catalog at the same position in the
                                    // unsorted list. Example: ids [5, 7, 9] with order ids [0, 1,
                                    // 2] and selected [7, 5, 9]. At index 0, 7 ≠ 5, so the id-7
                                    // catalog gets order id 0. At index 1 the id-5 catalog gets 1.
                                    // Index 2 matches and already has an order id, so it is
                                    // skipped.
                                    if (catalogId != ((Catalog) catalogs.get(index)).getId() || ((Catalog) catalogs.get(index)).getOrderId() == null) {
                                        Catalog matchingCatalog = null;
                                        Iterator candidateIterator = catalogs.iterator();
                                        while (candidateIterator.hasNext()) {
                                            Catalog candidate = (Catalog) candidateIterator.next();
                                            if (candidate.getId() == catalogId) {
                                                matchingCatalog = candidate;
                                                break;
                                            }
                                        }

                                        if (matchingCatalog != null) {
                                            matchingCatalog.setOrderId(index);
                                            // The key is built from the catalog's idx as
                                            // "/<idx>/oI", and the value is the new position; an
                                            // id not found in catalogs adds no entry.
                                            reorderCids.put("/" + matchingCatalog.getIdx() + "/oI", index);
                                        }
                                    }
                                    index++;
                                }

                                if (catalogs.size() > 1) {
                                    // Re-sorts catalogs by the new order ids so the list matches
                                    // the saved order; in the example it becomes ids [7, 5, 9].
                                    java.util.Collections.sort(catalogs, new OrderIdComparator<>());
                                }

                                StoreViewModel pickerViewModel = getViewModel();
                                if (pickerViewModel != null) {
                                    // The activity is not finished here. With no view model, the
                                    // new order ids stay only on the local Catalog objects.
                                    pickerViewModel.updateOrderIds(CatalogPickerActivity.this, reorderCids);
                                }
                            } else {
                                CatalogPickerActivity.this.finish();
                            }

                        }
                    });
                }

            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflates toolbar_menu on every call, then configures the next item only in the two theme
        // modes.
        menu.clear();
        this.getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        OnboardingFeature currentMode = mode;
        // For THEME_PRODUCTS the next item shows "Select N", where N is the cart item count; three
        // items give "Select 3". Tapping it runs finishWithSelection.
        if (currentMode == OnboardingFeature.THEME_PRODUCTS) {
            nextMenuItem = menu.findItem(R.id.action_next);
            MenuItem menuItem = nextMenuItem;
            if (menuItem != null) {
                menuItem.setVisible(true);
            }

            menuItem = nextMenuItem;
            if (menuItem != null) {
                menuItem.setIcon(null);
            }

            menuItem = nextMenuItem;
            if (menuItem != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Select ");
                sb.append(CartManager.instance.getItems().size());
                String title = sb.toString();
                menuItem.setTitle(title);
            }

            menuItem = nextMenuItem;
            if (menuItem != null) {
                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public final boolean onMenuItemClick(MenuItem it) {
                        finishWithSelection();
                        return true;
                    }
                });
            }

            ActionBar supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if (currentMode == OnboardingFeature.THEME_CATALOGS) {
            nextMenuItem = menu.findItem(R.id.action_next);
            MenuItem menuItem = nextMenuItem;
            if (menuItem != null) {
                menuItem.setVisible(true);
            }

            menuItem = nextMenuItem;
            if (menuItem != null) {
                menuItem.setIcon(null);
            }

            menuItem = nextMenuItem;
            if (menuItem != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Select ");
                sb.append(CatalogSelectionManager.instance.getSelectedCatalogs().size());
                String title = sb.toString();
                menuItem.setTitle(title);
            }

            menuItem = nextMenuItem;
            if (menuItem != null) {
                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public final boolean onMenuItemClick(MenuItem it) {
                        finishWithSelection();
                        return true;
                    }
                });
            }

            ActionBar supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else {
            // Every branch ends with the same u(false) call, which follows the u(true) made in
            // setupActionBar.
            ActionBar supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // Rebinds every row, so state changed in the shared managers while another screen was in
        // front shows up again.
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The count here comes from the selected catalogs in THEME_CATALOGS and from the cart otherwise.
        MenuItem nextMenuItem = this.nextMenuItem;
        if (nextMenuItem != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Select ");
            sb.append(mode == OnboardingFeature.THEME_CATALOGS ? CatalogSelectionManager.instance.getSelectedCatalogs().size() : CartManager.instance.getItems().size());
            String title = sb.toString();
            nextMenuItem.setTitle(title);
        }

        super.onResume();
    }

    /**
     * Memoizes findViewById per id. A lookup that returns null is stored as null, so it is
     * repeated on the next call: a missing id costs one findViewById every time.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

}
