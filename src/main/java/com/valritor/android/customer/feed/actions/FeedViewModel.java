/*
 * Saves newly added products into a catalog and opens the add-products sheet. saveProducts gives
 * each item a fresh id, keys it under an item path, appends it to the catalog, then passes the
 * batch to ItemSaveViewModel and shows a confirmation dialog. showProductFormDefaults applies
 * masked default arguments before calling showProductForm, which opens the activity-scoped
 * ProductViewModel's bottom sheet.
 */
package com.valritor.android.customer.feed.actions;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.valritor.android.common.ActionType;
import com.valritor.android.common.ui.DialogsKt;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.viewmodel.ItemSaveViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FeedViewModel extends ViewModel {
   /**
    * Each Lazy below runs its provider once, on the first getValue, and keeps the result for this
    * view model's lifetime.
    */
   private final Lazy catalogUtils = LazyKt.lazy(CatalogUtilsProvider.INSTANCE);
   private final Lazy helper = LazyKt.lazy(HelperProvider.INSTANCE);
   private final Lazy priceFormatter = LazyKt.lazy(PriceFormatterProvider.INSTANCE);
   private final Lazy storeManager = LazyKt.lazy(StoreManagerProvider.INSTANCE);
   private final Lazy merchantSession = LazyKt.lazy(MerchantSessionProvider.INSTANCE);
   private final Lazy analytics = LazyKt.lazy(SaveAnalyticsProvider.INSTANCE);

   // Bits 2 and 4 of the mask replace the item and the action type with null.
   public static void showProductFormDefaults(FeedViewModel viewModel, AppCompatActivity view, Item item, ActionType actionType, int mask, Object marker) {
      if ((mask & 2) != 0) {
         item = null;
      }

      if ((mask & 4) != 0) {
         actionType = null;
      }

      viewModel.showProductForm(view, item, actionType);
   }

   public final void showProductForm(AppCompatActivity view, Item item, ActionType actionType) {
      // A ViewModelProvider built on the activity returns the same ProductViewModel on repeated
      // calls while that activity's store lives.
      ProductViewModel productViewModel = new ViewModelProvider(view).get(ProductViewModel.class);
      productViewModel.launchAddProductsBottomSheet(view);
   }

   public final void saveProducts(AppCompatActivity view, Catalog catalog, List<Item> productList) {
      HashMap itemsByKey = new HashMap();
      String path = catalog.getPath();
      // A catalog without a path saves nothing and shows no message, leaving productList and the
      // catalog untouched.
      if (path != null) {
         List<Integer> ids = new ArrayList<>();
         for (Item item : productList) {
            // Id and idx get the same generated value, so an id of 57 gives map key "/items/57"
            // and adds 57 to ids; keying happens before init(path).
            int id = com.valritor.android.enquiries.StoreRepository.generateItemId();
            item.setId(id);
            item.setIdx(id);
            itemsByKey.put("/items/" + item.getIdx(), item);
            item.init(path);
            ids.add(item.getId());
            catalog.getItems().add(item);
         }

         ItemSaveViewModel itemSaveViewModel = ViewModelProviders.of(view).get(ItemSaveViewModel.class);
         itemSaveViewModel.saveItems(view, catalog, ids, itemsByKey, false);
         DialogsKt.showMessageWithCallback$default(view, "Products Saved!", false, null, 12, null);
      }

   }
}
