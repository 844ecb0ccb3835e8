/*
 * Lets the user pick the one product shown by a single-product theme component and saves it to a
 * page. onCreate reads the page id and an optional component id from the intent. With a component
 * id it loads that component through ThemeViewModel; without one it shows the empty state. The
 * floating button and the load both end in setSelectedProduct followed by showProduct, so
 * selectedProduct matches what is on screen. The save menu action calls saveComponent, which
 * rebuilds a Component from selectedProduct and keeps the loaded component's id and order.
 */
package com.valritor.android.themes.components.featured;

import android.app.ProgressDialog;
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

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ViewUtilities.DialogUtils;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.media.placeholder.PlaceholderImages;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.productpicker.ProductCollectorViewModel;
import com.valritor.android.themes.components.core.Component;
import com.valritor.android.themes.components.core.ThemeViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class SingleProductTheme extends AppCompatActivity {
    /**
     * Component loaded from the componentId extra. It stays null until the first load result
     * arrives, and that null is what tells the load observer to dismiss its progress dialog.
     */
    private Component selectedComponent;
    /**
     * Page the component belongs to, passed with every fetch and save; null when the intent has no
     * pageId extra.
     */
    private String pageId;
    /**
     * Product that is displayed and that saveComponent stores; set by the picker result or by a
     * loaded component.
     */
    private Component.ProductData.ProductInfo selectedProduct;
    private HashMap viewCache;
    private final Lazy viewModel$delegate = LazyKt.lazy(ComponentViewModelInit.INSTANCE);

    public final Component getSelectedComponent() {
        return this.selectedComponent;
    }

    public final Component.ProductData.ProductInfo getSelectedProduct() {
        return this.selectedProduct;
    }

    /**
     * Refuses to save until a product is chosen, then builds a SINGLE_PRODUCT component carrying
     * that product and hands it to ThemeViewModel with the page id. The id and order id are copied
     * from the loaded component so an edit keeps them; when nothing was loaded, both are passed as
     * null.
     */
    public final void saveComponent() {
        Component.ProductData.ProductInfo product = this.selectedProduct;
        if (product == null) {
            DialogUtils.showToast(this, "Please choose a product first");
            return;
        }
        Component.ThemeComponentType type = Component.ThemeComponentType.SINGLE_PRODUCT;
        Component component = this.selectedComponent;
        String id = component != null ? component.getComponentId() : null;
        Component component2 = this.selectedComponent;
        Integer orderId = component2 != null ? component2.getOrderId() : null;
        // Kotlin default-arguments constructor; the mask marks the parameters left at their defaults
        Component newComponent = new Component(id, false, type, orderId, product, null, null, null, null, null, null,
                null, null, null, 16354, null);
        ThemeViewModel themeViewModel = ViewModelProviders.of(this).get(ThemeViewModel.class);
        themeViewModel.saveComponent(this, newComponent, this.pageId);
    }

    public final void setSelectedComponent(Component component) {
        this.selectedComponent = component;
    }

    public final void setSelectedProduct(Component.ProductData.ProductInfo productInfo) {
        this.selectedProduct = productInfo;
    }

    /**
     * Fills the photo, name and price views from productInfo. Null is allowed and gives the empty
     * look: the placeholder image, the prompt to tap +, and a hidden price.
     */
    public final void showProduct(Component.ProductData.ProductInfo productInfo) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById(R.id.singleItemPhoto);
        ItemPhoto itemPhoto = null;
        Item product = productInfo != null ? productInfo.getProduct() : null;
        List<ItemPhoto> photos = product != null ? product.getPhotos() : null;
        if (photos != null) {
            itemPhoto = CollectionsKt.firstOrNull(photos);
        }
        // The real image is used only when the photo list gave a non-null result; no product or no
        // photo list leaves itemPhoto null and takes the placeholder.
        if (itemPhoto != null) {
            ViewUtils.loadImage(simpleDraweeView, itemPhoto, 400, 400);
        } else {
            ViewUtils.loadPlaceholder(simpleDraweeView, PlaceholderImages.get(), 400, 400);
        }
        TextView textView = (TextView) findViewById(R.id.singleItemName);
        Item product2 = productInfo != null ? productInfo.getProduct() : null;
        String name = product2 != null ? product2.getName() : null;
        // A product without a name falls back to the same prompt as an empty selection.
        if (name == null) {
            name = "Click + to select product";
        }
        textView.setText(name);
        TextView textView2 = (TextView) findViewById(R.id.singleItemPrice);
        // The price is hidden only when no ProductInfo is given at all.
        if (productInfo == null) {
            ViewUtils.hide(textView2);
        } else {
            ViewUtils.show(textView2);
        }
        // The text is the rupee sign and a space followed by the discounted price's string form;
        // it is set even while the view is hidden.
        StringBuilder sb = new StringBuilder();
        sb.append("₹ ");
        Item product3 = productInfo != null ? productInfo.getProduct() : null;
        sb.append(product3 != null ? product3.fetchDiscountedPrice() : null);
        textView2.setText(sb.toString());
    }

    /**
     * Shows a progress dialog, then observes the fetched component for this page for as long as
     * the activity lives. Every emission, not just the first, replaces both the selected component
     * and the selected product and redraws the screen. A product picked with the button is
     * therefore overwritten if the component is delivered again.
     */
    public final void loadComponent(String componentId) {
        ProgressDialog show = ProgressDialog.show(this, "", "Fetching Dialog");
        DialogUtils.dismissAtDestroy(this, show);
        ThemeViewModel themeViewModel = ViewModelProviders.of(this).get(ThemeViewModel.class);
        themeViewModel.fetchComponent(componentId, this.pageId).observe(this, new Observer<Component>() {
            @Override
            public final void onChanged(Component component) {
                // The dialog is only shown for the first load
                if (SingleProductTheme.this.getSelectedComponent() == null) {
                    DialogUtils.dismiss(show);
                }
                SingleProductTheme.this.setSelectedComponent(component);
                SingleProductTheme.this.setSelectedProduct(component.getSingleProductData());
                SingleProductTheme singleProductTheme = SingleProductTheme.this;
                singleProductTheme.showProduct(singleProductTheme.getSelectedProduct());
            }
        });
    }

    /**
     * The toolbar becomes the support action bar before any getSupportActionBar call, because that
     * call returns null until setSupportActionBar runs. Each call is null-checked, and the
     * navigation click acts like the back key.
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
            supportActionBar2.setTitle("Single product");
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
                SingleProductTheme.this.onBackPressed();
            }
        });
        // Tinting is skipped when the cached lookup finds no toolbar or the toolbar has no
        // navigation icon.
        Toolbar toolbar2 = (Toolbar) _$_findCachedViewById(ResourceIds.toolbarLayout);
        if (toolbar2 != null) {
            Drawable navigationIcon = toolbar2.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtils.tint(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }

    /**
     * Wires the picker button, then the toolbar, then the intent extras. pageId must be read
     * before loadComponent, because the fetch passes this.pageId.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.single_item_pick);
        ProductCollectorViewModel productCollectorViewModel = ViewModelProviders.of(this).get(ProductCollectorViewModel.class);
        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each tap starts a pick and observes the LiveData it returns with this activity's
                // lifecycle; a delivered choice becomes the selection and is shown at once.
                productCollectorViewModel.getSingleProductSync(SingleProductTheme.this).observe(SingleProductTheme.this,
                        new Observer<Component.ProductData.ProductInfo>() {
                            @Override
                            public final void onChanged(Component.ProductData.ProductInfo productInfo) {
                                SingleProductTheme.this.setSelectedProduct(productInfo);
                                SingleProductTheme.this.showProduct(productInfo);
                            }
                        });
            }
        });
        setupToolbar();
        this.pageId = getIntent().hasExtra("pageId") ? getIntent().getStringExtra("pageId") : null;
        if (getIntent().hasExtra("componentId")) {
            String stringExtra = getIntent().getStringExtra("componentId");
            // A componentId extra holding null becomes an empty id instead of skipping the load.
            if (stringExtra == null) {
                stringExtra = "";
            }
            loadComponent(stringExtra);
        } else {
            // Without a component id the screen starts empty and selectedProduct stays null, so
            // saving first requires a pick.
            showProduct(null);
        }
    }

    /**
     * Reveals the save item of the shared toolbar menu and forces it onto the bar (2 is
     * MenuItem.SHOW_AS_ACTION_ALWAYS). Taps go to saveComponent, and returning true marks the
     * click handled.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.action_save) == null) {
            getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        }
        MenuItem findItem = menu.findItem(R.id.action_save);
        findItem.setVisible(true);
        findItem.setShowAsActionFlags(2);
        findItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                SingleProductTheme.this.saveComponent();
                return true;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns the view for id i, looking it up once and keeping it in viewCache. A missing view is
     * stored as null, which reads back as a miss, so it is searched for again on every call.
     */
    public View _$_findCachedViewById(int i) {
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
