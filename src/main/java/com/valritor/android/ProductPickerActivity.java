/*
 * Screen that lists one catalog's items in a RecyclerView so the user can pick a product or drag
 * items into a new order, with the behavior chosen by a ProductFeature from the intent. onCreate
 * resolves the mode, picks the catalog, records its item ids twice (an original snapshot and a
 * live list shared with the adapter) and sets up the list; setupToolbar depends on mode already
 * being set. onPrepareOptionsMenu wires the toolbar action for the mode, and in PRODUCT_SHUFFLE
 * its save handler compares the two id lists, writes new orderIds onto changed items, re-sorts the
 * catalog and passes the changes to the view model.
 */
package com.valritor.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.common.CatalogHolder;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.common.preferences.ItemSwipeDragCallback;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.Store;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.viewmodel.StoreViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

public final class ProductPickerActivity extends AppCompatActivity {
  /**
   * Lazily created map from view id to the view found for it, filled by findCachedViewById.
   */
  private HashMap viewCache;
  /**
   * Item ids in catalog order as loaded; replaced once in onCreate and then only read, as the
   * baseline for hasOrderChanged.
   */
  private List<Integer> originalItemIds = new ArrayList<>();
  /**
   * Final so the same list instance handed to the adapter stays the one read by hasOrderChanged
   * and the save handler; onCreate fills it with addAll instead of assigning a new list.
   */
  private final List<Integer> currentItemIds = new ArrayList<>();
  /**
   * Null when the intent carries a "mode" extra whose string value is null; in that case no
   * adapter is created.
   */
  private ProductFeature mode;
  private CatalogItemAdapter adapter;
  /**
   * Assigned only in the PAYMENT_LINKS branch of onPrepareOptionsMenu; onCreate passes its current
   * value to the adapter constructor, and onCreateOptionsMenu separately hands the adapter the
   * action_next item.
   */
  private MenuItem nextMenuItem;
  public Catalog catalog;
  /**
   * Resolves the StoreRepository singleton on the first getStoreHolder call, through
   * StoreHolderProvider.
   */
  private final Lazy storeLazy = LazyKt.lazy(StoreHolderProvider.INSTANCE);
  /**
   * Assigned in the constructor; the view model itself is created on the first getViewModel call.
   */
  private final Lazy viewModelLazy;

  public final Catalog getCatalog() {
    return this.catalog;
  }

  public final List<Integer> getCurrentItemIds() {
    return this.currentItemIds;
  }

  /**
   * List.equals compares element by element in order, so [3, 5, 7] against [5, 3, 7] reports a
   * change, while identical ids in the same order report none.
   */
  public final boolean hasOrderChanged() {
    return !this.originalItemIds.equals(this.currentItemIds);
  }

  public final void setupToolbar() {
    this.setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
    ActionBar initialBar = this.getSupportActionBar();
    if (initialBar != null) {
      initialBar.show();
    }

    ActionBar defaultTitleBar = this.getSupportActionBar();
    if (defaultTitleBar != null) {
      defaultTitleBar.setTitle("Select Products");
    }

    // After the default string, each of these modes passes its own string to C; any other mode,
    // including null, keeps only the default call.
    ProductFeature currentMode = this.mode;
    ActionBar actionBar;
    if (currentMode == ProductFeature.COPY_ITEM_BULK_EDIT) {
      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle("Select Product to copy from");
      }
    } else if (currentMode == ProductFeature.NEW_ITEM_ADDITION) {
      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle("Select Product");
      }
    } else if (currentMode == ProductFeature.PRODUCT_SHUFFLE) {
      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle(this.getString(R.string.re_arrange));
      }
    }

    actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setSubtitle("");
    }

    actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(false);
    }

  }

  /**
   * When onCreate returned early the adapter is null and the menu is inflated without linking
   * action_next to it.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = this.getMenuInflater();
    inflater.inflate(R.menu.toolbar_menu, menu);
    CatalogItemAdapter currentAdapter = this.adapter;
    if (currentAdapter != null) {
      MenuItem nextItem = menu != null ? menu.findItem(R.id.action_next) : null;
      currentAdapter.setSelectedMenuItem(nextItem);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuInflater inflater = this.getMenuInflater();
    if (menu.size() == 0) {
      inflater.inflate(R.menu.toolbar_menu, menu);
    }
    ProductFeature mode = this.mode;
    ActionBar actionBar;

    // In PAYMENT_LINKS the action_next item is shown with no icon and the title "Select", and
    // tapping it just finishes the activity.
    if (mode == ProductFeature.PAYMENT_LINKS) {
      this.nextMenuItem = menu.findItem(R.id.action_next);
      MenuItem nextMenuItem = this.nextMenuItem;
      if (nextMenuItem != null) {
        nextMenuItem.setVisible(true);
      }

      nextMenuItem = this.nextMenuItem;
      if (nextMenuItem != null) {
        nextMenuItem.setIcon(null);
      }

      nextMenuItem = this.nextMenuItem;
      if (nextMenuItem != null) {
        nextMenuItem.setTitle("Select");
      }

      nextMenuItem = this.nextMenuItem;
      if (nextMenuItem != null) {
        nextMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
          @Override
          public final boolean onMenuItemClick(MenuItem it) {
            ProductPickerActivity.this.finish();
            return true;
          }
        });
      }
    } else if (mode == ProductFeature.PRODUCT_SHUFFLE) {
      // In PRODUCT_SHUFFLE the save item is shown with a check icon; its handler saves only when
      // the order differs from the original.
      MenuItem actionSave = menu.findItem(R.id.action_save);
      actionSave.setVisible(true);
      actionSave.setIcon(this.getDrawable(R.drawable.v2_check_24dp));
      actionSave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
          Item matchingItem;
          if (ProductPickerActivity.this.getCatalog() == null) {
            ProductPickerActivity.this.finish();
            return true;
          }
          List<Item> items = ProductPickerActivity.this.getCatalog().getItems();
          if (ProductPickerActivity.this.hasOrderChanged()) {
            // Collects updates keyed by the path "/items/<item idx>/orderId" with the new position
            // as value, for items whose position needs writing.
            HashMap map = new HashMap();
            List<Integer> currentItemIds = ProductPickerActivity.this.getCurrentItemIds();
            int i = 0;
            Iterator<Integer> idIterator = currentItemIds.iterator();

            while(idIterator.hasNext()) {
              Object id = idIterator.next();
              // The new orderId is the position in currentItemIds, starting at 0; the negative
              // check guards against the index counter overflowing.
              int orderId = i++;
              if (orderId < 0) {
                CollectionsKt.throwIndexOverflow();
              }

              int currentItemId = ((Number)id).intValue();
              // Reading items.get(orderId) needs the catalog to hold at least as many items as
              // currentItemIds; both start from the same items in onCreate. A position is written
              // only if its id differs from the catalog's item at that index or that item has no
              // orderId. Example: items A(1), B(2), C(3) with orderIds set and current ids [2, 1,
              // 3]: index 0 gives B orderId 0, index 1 gives A orderId 1, index 2 matches and is
              // skipped.
              if (currentItemId != items.get(orderId).getId() || items.get(orderId).getOrderId() == null) {
                Iterator<Item> itemIterator = items.iterator();

                Item candidate;
                // Linear search for the first catalog item with the current id; with no match
                // candidate ends as null and the position is skipped.
                do {
                  if (!itemIterator.hasNext()) {
                    candidate = null;
                    break;
                  }

                  candidate = itemIterator.next();
                } while(candidate.getId() != currentItemId);

                matchingItem = candidate;
                if (matchingItem != null) {
                  matchingItem.setOrderId(orderId);
                  map.put("/items/" + matchingItem.getIdx() + "/orderId", orderId);
                }
              }
            }

            // Re-sorting the catalog's items by the new orderIds makes their list order follow the
            // saved positions; items without an orderId sort as 0.
            items = ProductPickerActivity.this.getCatalog().getItems();
            if (items.size() > 1) {
              CollectionsKt.sortWith(items, new OrderIdComparator());
            }

            StoreViewModel viewModel = ProductPickerActivity.viewModelOf(ProductPickerActivity.this);
            ProductPickerActivity activity = ProductPickerActivity.this;
            // The catalog idx goes to the view model as a string together with the collected path
            // map.
            viewModel.updateProductOrderIds(activity, String.valueOf(activity.getCatalog().getIdx()), map);
          } else {
            ProductPickerActivity.this.finish();
          }

          return true;
        }
      });
    }

    actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(false);
    }

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_product_picker);

    Intent intent = this.getIntent();
    int removeIndex = -1;
    // Defaults to -1 when the extra is absent; only the non-NEW_ITEM_ADDITION branch reads it.
    int catalogIdx = intent.getIntExtra("catalogIdx", -1);

    ProductFeature pickerMode;
    // With no "mode" extra the screen defaults to PRODUCT_SHUFFLE; a name that is not a ProductFeature
    // constant makes valueOf throw IllegalArgumentException.
    if (this.getIntent().hasExtra("mode")) {
      String modeName = this.getIntent().getStringExtra("mode");
      if (modeName != null) {
        pickerMode = ProductFeature.valueOf(modeName);
      } else {
        pickerMode = null;
      }
    } else {
      pickerMode = ProductFeature.PRODUCT_SHUFFLE;
    }

    this.mode = pickerMode;
    RecyclerView productListView = (RecyclerView) this.findViewById(R.id.productsListView);
    Catalog pickedCatalog;
    // NEW_ITEM_ADDITION builds a new Catalog whose items come from the catalog in CatalogHolder;
    // toMutableList yields a new list, so removing an item below does not change the holder's
    // list.
    if (this.mode == ProductFeature.NEW_ITEM_ADDITION) {
      pickedCatalog = new Catalog();
      Catalog heldCatalog = CatalogHolder.instance.getCatalog();
      List<Item> heldItems;
      List copiedItems;
      List mutableItems;
      if (heldCatalog == null || (heldItems = heldCatalog.getItems()) == null
          || (copiedItems = CollectionsKt.toMutableList(heldItems)) == null
          || (mutableItems = CollectionsKt.toMutableList(copiedItems)) == null) {
        // Any null along the chain returns early, leaving catalog unset, no toolbar setup and no
        // adapter.
        return;
      }

      pickedCatalog.setItems(mutableItems);
      // Finds the position of the item whose id equals the itemId extra and removes it, so that
      // item is not offered for picking.
      int itemId = this.getIntent().getIntExtra("itemId", -1);
      List<Item> pickedItems = pickedCatalog.getItems();
      int position = 0;
      for (Item item : pickedCatalog.getItems()) {
        if (item.getId() == itemId) {
          removeIndex = position;
          break;
        }
        position++;
      }

      if (removeIndex >= 0) {
        pickedItems.remove(removeIndex);
      }
    } else {
      // Every other mode takes the catalog at position catalogIdx from the current store; a
      // missing store or catalog list returns early as above.
      Store store = (Store) this.getStoreHolder().getValue();
      List<Catalog> catalogs;
      if (store == null || (catalogs = store.getCatalogs()) == null) {
        return;
      }

      pickedCatalog = catalogs.get(catalogIdx);
    }

    this.catalog = pickedCatalog;
    this.setupToolbar();
    Iterable<Item> catalogItems = this.catalog.getItems();
    // Ids are taken in catalog order, so originalItemIds and currentItemIds start equal and
    // hasOrderChanged is false until the order changes.
    Collection<Integer> itemIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(catalogItems, 10));

    for (Item item : catalogItems) {
      itemIds.add(item.getId());
    }

    this.originalItemIds = CollectionsKt.toMutableList(itemIds);
    this.currentItemIds.addAll(this.originalItemIds);

    // The adapter gets its own mutable copy of the item list, separate from the catalog's list
    // that the save handler sorts.
    List<Item> items = CollectionsKt.toMutableList(this.catalog.getItems());
    MenuItem nextItem = this.nextMenuItem;
    ProductFeature currentMode = this.mode;
    if (currentMode != null) {
      this.adapter = new CatalogItemAdapter(this, this.catalog, nextItem, currentMode, this.currentItemIds, items);
      productListView.setLayoutManager(new LinearLayoutManager(this));
      productListView.setAdapter(this.adapter);
      // Only PRODUCT_SHUFFLE attaches an ItemTouchHelper driven by the adapter and shows the
      // header layout; other modes list items without it.
      if (this.mode == ProductFeature.PRODUCT_SHUFFLE) {
        CatalogItemAdapter shuffleAdapter = this.adapter;
        ItemSwipeDragCallback itemSwipeCallback = new ItemSwipeDragCallback(shuffleAdapter, true, null, null, 12, null);
        (new ItemTouchHelper(itemSwipeCallback)).attachToRecyclerView(productListView);
        ConstraintLayout headerLayout = (ConstraintLayout) this.findViewById(R.id.headerLayout);
        View[] headerViews = new View[1];
        headerViews[0] = headerLayout;
        ViewUtils.show(headerViews);
      }
    }
  }

  private final StoreViewModel getViewModel() {
    return (StoreViewModel)this.viewModelLazy.getValue();
  }

  private final StoreRepository getStoreHolder() {
    return (StoreRepository)this.storeLazy.getValue();
  }

  /**
   * Creates the cache on first use, then returns the cached view or looks it up with findViewById
   * and stores the result under its id.
   */
  public View findCachedViewById(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(viewId);
    if (view == null) {
      view = this.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }

  /**
   * The ViewModelLazy is given the view model's Kotlin class plus providers for this activity's
   * ViewModelStore and default factory, both read only when the value is first requested.
   */
  public ProductPickerActivity() {
    super();
    final DefaultFactoryProvider factoryProducer = new DefaultFactoryProvider(this);
    this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StoreViewModel.class),
        new ViewModelStoreProvider(this), factoryProducer);
  }

  /**
   * Static accessor that lets the anonymous menu listener reach the private getViewModel.
   */
  public static final StoreViewModel viewModelOf(ProductPickerActivity receiver) {
    return receiver.getViewModel();
  }
}
