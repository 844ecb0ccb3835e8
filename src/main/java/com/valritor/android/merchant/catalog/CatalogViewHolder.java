/*
 * Binds one merchant catalog row and returns early if the activity, the item's catalog or the
 * current store is null. Otherwise it fills the name, the image and a details line whose text and
 * colour depend on whether the catalog is hidden, empty or populated, and it toggles the add and
 * share buttons to match. Share and add clicks go to the activity-scoped CatalogViewModel, and a
 * row click opens the catalog feed.
 */
package com.valritor.android.merchant.catalog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.assets.RemoteAssets;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.customer.feed.actions.CatalogViewModel;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.MerchantFeedType;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.viewmodel.ActivityResolver;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CatalogViewHolder extends RecyclerView.ViewHolder {
  private final Lazy analyticsLazy;

  private final Lazy storeLazy;

  private final View rootView;

  public final StoreRepo getStore() {
    return (StoreRepo) this.storeLazy.getValue();
  }

  public CatalogViewHolder(View view, MerchantFeedType mode) {
    super(view);
    this.rootView = view;
    // Both dependencies resolve lazily through singleton initializers, so nothing is fetched until
    // getStore() or the analytics lazy is read.
    this.storeLazy = LazyKt.lazy(CatalogStoreInitializer.INSTANCE);
    this.analyticsLazy = LazyKt.lazy(CatalogAnalyticsInitializer.INSTANCE);
  }

  public final void bind(MerchantData item) {
    // When no activity, catalog or current store can be found, bind does nothing, so a recycled
    // row keeps whatever an earlier bind set.
    AppCompatActivity activity = ActivityResolver.findActivity(this.rootView.getContext());
    if (activity != null) {
      Catalog catalog = item.getCatalog();
      if (catalog != null) {
        Store store = (Store) getStore().getCurrentStore();
        if (store != null) {
          store.getMeta();
          // A ViewModelProvider scoped to the activity returns the same CatalogViewModel to every
          // row of that activity.
          ViewModel viewModel = new ViewModelProvider(activity).get(CatalogViewModel.class);
          CatalogViewModel catalogViewModel = (CatalogViewModel) viewModel;
          TextView catalogName = (TextView) this.rootView.findViewById(R.id.catalogName);
          TextView catalogDetails = (TextView) this.rootView.findViewById(R.id.catalogDetails);
          Button addButton = (AppCompatButton) this.rootView.findViewById(R.id.buttonAdd);
          ImageView navImage = (ImageView) this.rootView.findViewById(R.id.navImage);
          Button shareButton = (AppCompatButton) this.rootView.findViewById(R.id.shareButton);
          SimpleDraweeView catalogImage = (SimpleDraweeView) this.rootView.findViewById(R.id.catalogImage);
          String name = catalog.getName();
          catalogName.setText(name != null ? StringsKt.capitalize(name) : null);
          // The plural rules differ: items use the singular only for exactly 1, while views and
          // shares also use it for 0. For example, this gives "0 items" but "0 view" and "0
          // share".
          String items = catalog.getItems().size() == 1 ? " item" : " items";
          String views = (catalog.getViews() == 1 || catalog.getViews() == 0) ? " view" : " views";
          String shares = (catalog.getShares() == 1 || catalog.getShares() == 0) ? " share" : " shares";
          String itemDetails = catalog.getItems().size() + items;
          String viewDetails = catalog.getViews() + views;
          String shareDetails = catalog.getShares() + shares;
          String photoUrl = catalog.photoUrl();
          // A null photo URL is turned into an empty string, so one length check sends both null
          // and empty to the placeholder, loaded at 400x400.
          if (photoUrl == null) {
            photoUrl = "";
          }
          if (photoUrl.length() == 0) {
            UiExtensions.loadImage(catalogImage, RemoteAssets.ProductAssets.instance.getProductPlaceholder(), 400, 400);
          } else {
            UiExtensions.loadPhoto(catalogImage, "", "", photoUrl, "pref_icon");
          }
          // isHidden is a nullable Boolean, and only an explicit TRUE counts as hidden. This
          // branch changes neither button visibility nor text colour, so those keep whatever an
          // earlier bind set.
          if (Intrinsics.areEqual(catalog.isHidden(), Boolean.TRUE)) {
            catalogDetails.setText("Catalog is hidden");
          } else if (catalog.getItems().isEmpty()) {
            UiExtensions.hide(shareButton);
            UiExtensions.show(addButton);
            catalogDetails.setText("Empty catalog, Please add products");
            catalogDetails.setTextColor(ContextCompat.getColor(activity, R.color.secondaryRed));
          } else {
            UiExtensions.hide(addButton);
            UiExtensions.show(shareButton);
            // For example, 3 items, 1 share and 0 views produce "3 items • 1 share • 0 view".
            catalogDetails.setText(itemDetails + " • " + shareDetails + " • " + viewDetails);
            catalogDetails.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
          }
          Drawable plusSign = ContextCompat.getDrawable(activity, R.drawable.v2_forward_16dp);
          // getDrawable may return null, and the share button then gets no leading icon because
          // null is passed straight through.
          if (plusSign != null)
            UiExtensions.tint(plusSign, R.color.secondaryGreen, activity);
          shareButton.setCompoundDrawablesWithIntrinsicBounds(plusSign, null, null, null);
          // Listeners are replaced on each full bind, and each captures this row's catalog, so
          // clicks act on the catalog bound last.
          shareButton.setOnClickListener(new ShareClickListener(catalogViewModel, activity, catalog));
          addButton.setOnClickListener(new AddClickListener(catalogViewModel, activity, catalog));
          this.rootView.setOnClickListener(new CatalogClickListener(activity, catalog));
        }
      }
    }
  }
}
