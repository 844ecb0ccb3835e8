/*
 * Edits a product collection component, made of a header text and an ordered list of products, and
 * saves it to a page through ThemeViewModel. The activity is the AdapterDelegate for a
 * PickingAdapter that ProductCollectorViewModel attaches to the recycler view. It answers the
 * adapter's name, photo and description lookups from ItemCollectorViewModel's item list. onCreate
 * shares that same list as products, so the count checked before adding is the list being edited.
 * When a componentId extra is present, ProductArrayFiller copies the fetched header and products
 * into the screen; saveCollection turns the current items back into a component.
 */
package com.valritor.android.themes.components.products;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ViewUtilities.DialogUtils;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.customer.feed.components.product_feed.ItemDetail;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.productpicker.AdapterDelegate;
import com.valritor.android.productpicker.PickingAdapter;
import com.valritor.android.productpicker.ProductCollectorViewModel;
import com.valritor.android.themes.components.core.Component;
import com.valritor.android.themes.components.core.ThemeViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class ThemeProductsActivity extends AppCompatActivity implements AdapterDelegate<ItemCollectorViewModel, ItemDetail> {
    private final Lazy componentViewModel$delegate = LazyKt.lazy(ComponentViewModelInit.INSTANCE);
    /**
     * Source of the picking adapter; obtained in onCreate and used there only to attach the
     * adapter to the recycler view.
     */
    private ProductCollectorViewModel listBinder;
    /**
     * Replaced in onCreate by the ItemCollectorViewModel item list itself, so additions made through
     * the view model show up here without copying.
     */
    private List<ItemDetail> products = new ArrayList<>();
    /**
     * Each emission is handled in onCreate by adding a product, unless 100 are already present.
     */
    private final MutableLiveData<Unit> refreshEvents = new MutableLiveData<>();
    private String pageId;
    private Component selectedComponent;
    /**
     * Positions posted here are forwarded to ItemCollectorViewModel.onPositionSelected by the observer
     * set in onCreate.
     */
    private final MutableLiveData<Integer> selectedPositionEvents = new MutableLiveData<>();
    /**
     * Scoped to this activity. Its item list feeds the adapter lookups, receives loaded products
     * and is read back by saveCollection.
     */
    private ItemCollectorViewModel productsViewModel;
    private HashMap viewCache;
    private final Lazy uiViewModel$delegate = LazyKt.lazy(UiComponentsViewModelInit.INSTANCE);

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public String getHeaderSubtitle() {
        return "Add products to your link";
    }

    @Override
    public String getHeaderTitle() {
        return "Add products";
    }

    public final ItemCollectorViewModel getProductsViewModel() {
        return this.productsViewModel;
    }

    /**
     * Validates, then saves: an empty header or an empty item list shows a toast and stops. Each
     * item becomes a ProductInfo with the same catalog id and product, in list order, and the
     * result goes into a PRODUCTS component together with the header. The loaded component's id
     * and order id are reused; with nothing loaded, both are null.
     */
    public final void saveCollection() {
        List<Component.ProductData.ProductInfo> list;
        EditText editText = (EditText) findViewById(R.id.collectionName);
        CharSequence text = editText.getText();
        // Only a zero-length header is rejected; a header of spaces such as " " passes.
        if ((text.length() == 0 ? 1 : 0) != 0) {
            DialogUtils.showToast(this, "Header Text is Required");
            return;
        }
        ItemCollectorViewModel productsViewModel2 = this.productsViewModel;
        List<ItemDetail> items;
        if (productsViewModel2 != null && (items = productsViewModel2.getItems()) != null) {
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (ItemDetail productItem : items) {
                Integer catalogId = productItem.getCatalogId();
                Item item = productItem.getItem();
                list.add(new Component.ProductData.ProductInfo(catalogId, item));
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        // This check also stops the save when there is no view model or item list.
        if (list.isEmpty()) {
            DialogUtils.showToast(this, "Please add some products");
            return;
        }
        // The header is read from the field's text at save time, after the length check above.
        Component.ProductData productData = new Component.ProductData(editText.getText().toString(), CollectionsKt.toList(list), null, 4, null);
        Component.ThemeComponentType type = Component.ThemeComponentType.PRODUCTS;
        Component component = this.selectedComponent;
        String id = component != null ? component.getComponentId() : null;
        Component component2 = this.selectedComponent;
        Integer orderId = component2 != null ? component2.getOrderId() : null;
        // Kotlin default-arguments constructor; the mask marks the parameters left at their defaults
        Component newComponent = new Component(id, false, type, orderId, null, null, productData, null, null, null, null,
                null, null, null, 16306, null);
        ThemeViewModel themeViewModel = new ViewModelProvider(this).get(ThemeViewModel.class);
        themeViewModel.saveComponent(this, newComponent, this.pageId);
    }

    public final Component getSelectedComponent() {
        return this.selectedComponent;
    }

    public final void setSelectedComponent(Component component) {
        this.selectedComponent = component;
    }

    /**
     * Observer for the fetched component. On each delivery it records the component and writes its
     * header into the name field, using an empty string when the header is absent. It then adds the
     * component's products to an empty view model item list as ProductItems and redraws the adapter.
     */
    private static final class ProductArrayFiller implements Observer<Component> {
        private final ThemeProductsActivity activity;
        private final ProgressDialog progressDialog;
        private final PickingAdapter<ItemCollectorViewModel, ItemDetail> adapter;

        ProductArrayFiller(ThemeProductsActivity activity, ProgressDialog progressDialog,
                PickingAdapter<ItemCollectorViewModel, ItemDetail> adapter) {
            this.activity = activity;
            this.progressDialog = progressDialog;
            this.adapter = adapter;
        }

        @Override
        public final void onChanged(Component component) {
            // The dialog is only shown for the first load
            if (this.activity.getSelectedComponent() == null) {
                DialogUtils.dismiss(this.progressDialog);
            }
            // This must come after the check above: setting the component first would make the
            // check fail and leave the dialog showing.
            this.activity.setSelectedComponent(component);
            Component.ProductData productData = component.getProductData();
            EditText editText = (EditText) this.activity.findViewById(R.id.collectionName);
            String header = productData.getHeader();
            if (header == null) {
                header = "";
            }
            editText.setText(header);
            ItemCollectorViewModel productsViewModel = this.activity.getProductsViewModel();
            if (productsViewModel != null) {
                List<ItemDetail> items = productsViewModel.getItems();
                if (items != null) {
                    Iterable<Component.ProductData.ProductInfo> productList = productData.getProductList();
                    Collection<ItemDetail> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(productList, 10));
                    for (Component.ProductData.ProductInfo next : productList) {
                        arrayList.add(new ItemDetail(next.getCatalogId(), next.getProduct(), null, null));
                    }
                    // The component's products fill only an empty item list, so a second delivery of
                    // the component, or a list kept across recreation, does not get them again. With
                    // no view model or item list, the products are dropped but the header is still set.
                    if (items.isEmpty()) items.addAll(arrayList);
                }
            }
            // The adapter is told directly because the list was changed in place; it is null when
            // onCreate got no ProductCollectorViewModel.
            PickingAdapter<ItemCollectorViewModel, ItemDetail> pickingAdapter = this.adapter;
            if (pickingAdapter != null) {
                pickingAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setProducts(List<ItemDetail> list) {
        this.products = list;
    }

    /**
     * Shows a progress dialog and observes the component for this page with the activity
     * lifecycle; ProductArrayFiller dismisses the dialog and fills the screen. pageId is read
     * here, so it must already be set.
     */
    public final void fetchComponent(String componentId, PickingAdapter<ItemCollectorViewModel, ItemDetail> pickingAdapter) {
        ProgressDialog show = ProgressDialog.show(this, "", "Fetching Dialog");
        DialogUtils.dismissAtDestroy(this, show);
        ThemeViewModel themeViewModel = ViewModelProviders.of(this).get(ThemeViewModel.class);
        themeViewModel.fetchComponent(componentId, this.pageId).observe(this, new ProductArrayFiller(this, show, pickingAdapter));
    }

    @Override
    public MutableLiveData<Unit> getClickEvent() {
        return this.refreshEvents;
    }

    /**
     * The toolbar becomes the support action bar before any getSupportActionBar call, and each of
     * those calls is null-checked. Navigation acts as back, and the navigation icon is tinted with
     * the white color resource when both the toolbar and the icon exist.
     */
    public final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLayout);
        ViewUtils.show(toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Product collection");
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
            public final void onClick(View view) {
                ThemeProductsActivity.this.onBackPressed();
            }
        });
        Toolbar toolbar2 = (Toolbar) _$_findCachedViewById(ResourceIds.toolbarLayout);
        if (toolbar2 != null) {
            Drawable navigationIcon = toolbar2.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtils.tint(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    @Override
    public ItemPhoto getItemPhoto(int i) {
        ItemCollectorViewModel productsViewModel2 = this.productsViewModel;
        if (productsViewModel2 != null) {
            List<ItemDetail> items = productsViewModel2.getItems();
            if (items != null) {
                ItemDetail productItem = items.get(i);
                if (productItem != null) {
                    Item item = productItem.getItem();
                    return CollectionsKt.firstOrNull(item.getPhotos());
                }
            }
        }
        return null;
    }

    @Override
    public String getItemDescription(int i) {
        String str = "";
        ItemCollectorViewModel productsViewModel2 = this.productsViewModel;
        if (productsViewModel2 != null) {
            List<ItemDetail> items = productsViewModel2.getItems();
            if (items != null) {
                ItemDetail productItem = items.get(i);
                if (productItem != null) {
                    Item item2 = productItem.getItem();
                    if (Boolean.TRUE.equals(item2 != null ? item2.isHidden() : null)) {
                        str = " Product is hidden";
                    }
                    Item item3 = productItem.getItem();
                    return StringsKt.take(item3.getDescription(), 50) + str;
                }
            }
        }
        return "";
    }

    @Override
    public List<ItemDetail> getItems() {
        return this.products;
    }

    @Override
    public String getItemTitle(int i) {
        ItemCollectorViewModel productsViewModel2 = this.productsViewModel;
        if (productsViewModel2 != null) {
            List<ItemDetail> items = productsViewModel2.getItems();
            if (items != null) {
                ItemDetail productItem = items.get(i);
                if (productItem != null) {
                    Item product = productItem.getItem();
                    return product.getName();
                }
            }
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.products_theme_addition);
        this.listBinder = ViewModelProviders.of(this).get(ProductCollectorViewModel.class);
        this.productsViewModel = ViewModelProviders.of(this).get(ItemCollectorViewModel.class);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.emptyRecyclerView);
        ProductCollectorViewModel productCollectorViewModel = this.listBinder;
        // Null when no ProductCollectorViewModel was obtained; the refresh observer and
        // fetchComponent both accept a null adapter.
        PickingAdapter pickingAdapter = productCollectorViewModel != null
                ? productCollectorViewModel.attachPickingAdapter(this, recyclerView, this) : null;
        getPositionChanges().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer num) {
                ItemCollectorViewModel productsViewModel = ThemeProductsActivity.this.getProductsViewModel();
                if (productsViewModel != null) {
                    productsViewModel.launchSettings(num, ThemeProductsActivity.this);
                }
            }
        });
        getClickEvent().observe(this, new Observer<Unit>() {
            @Override
            public final void onChanged(Unit unit) {
                // Adds a product only while fewer than 100 are present: at 99 the add goes ahead,
                // while at 100 a toast is shown and nothing is added.
                if (ThemeProductsActivity.this.getItems().size() >= 100) {
                    DialogUtils.showToast(ThemeProductsActivity.this, "A catalog can have maximum 100 components");
                    return;
                }
                ItemCollectorViewModel productsViewModel = ThemeProductsActivity.this.getProductsViewModel();
                if (productsViewModel != null) {
                    productsViewModel.addItems(ThemeProductsActivity.this);
                }
            }
        });
        ItemCollectorViewModel productsViewModel2 = this.productsViewModel;
        // Falls back to a new empty list when the view model has no items; that list is not linked
        // to the view model.
        List<ItemDetail> items = productsViewModel2 != null ? productsViewModel2.getItems() : null;
        if (items == null) {
            items = new ArrayList<>();
        }
        setProducts(items);
        ItemCollectorViewModel productsViewModel3 = this.productsViewModel;
        if (productsViewModel3 != null) {
            // Every item update from the view model redraws the whole list.
            LiveData itemsUpdates = productsViewModel3.getItemsChanged();
            if (itemsUpdates != null) {
                itemsUpdates.observe(this, new RecyclerRefreshObserver<>(pickingAdapter));
            }
        }
        setupToolbar();
        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Goes through the refresh-event observer, which checks the item count.
                ThemeProductsActivity.this.getClickEvent().setValue(Unit.INSTANCE);
            }
        });
        this.pageId = getIntent().hasExtra("pageId") ? getIntent().getStringExtra("pageId") : null;
        // With no componentId extra nothing is fetched, and the list starts as whatever the view
        // model already holds.
        if (getIntent().hasExtra("componentId")) {
            String stringExtra = getIntent().getStringExtra("componentId");
            // A null extra becomes an empty id, and the fetch still runs.
            if (stringExtra == null) {
                stringExtra = "";
            }
            fetchComponent(stringExtra, pickingAdapter);
        }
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
                ThemeProductsActivity.this.saveCollection();
                return true;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public MutableLiveData<Integer> getPositionChanges() {
        return this.selectedPositionEvents;
    }

    /**
     * Cached lookup keyed by view id. A null result is stored too but reads back as a miss, so a
     * missing view is searched for on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
