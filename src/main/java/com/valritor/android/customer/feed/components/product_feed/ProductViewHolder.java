/*
 * Binds one ProductData row of the product feed: bind resolves the hosting activity, then fills in
 * the name, photo, stock tag and price text, and installs listeners that capture that row's
 * product. Price strings come from buildPriceText and buildDiscountedPriceText, which put an
 * unsaved-photo warning ahead of any price and take the currency from the store repository.
 * Selection flows through toggleSelection and setItemSelected into the product flag and the shared
 * CardActions. Selection mode decides whether the options icon or the checkbox is shown.
 * Collaborators resolve lazily through the provider singletons and are cached per holder.
 */
package com.valritor.android.customer.feed.components.product_feed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.assets.RemoteAssets;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.PairRegistry;
import com.valritor.android.common.SingleUseValue;
import com.valritor.android.common.ui.DialogsKt;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.customer.CustomerSession;
import com.valritor.android.customer.feed.adapters.store.FeedStore;
import com.valritor.android.customer.feed.product.ProductPreviewActivity;
import com.valritor.android.customer.feed.actions.ProductStockStatus;
import com.valritor.android.customer.feed.actions.ProductViewModel;
import com.valritor.android.customer.feed.actions.CatalogViewModel;
import com.valritor.android.merchant.catalog.selection.CardActions;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.Store;
import com.valritor.android.options.ItemAction;
import com.valritor.android.premium.RequestCode;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.viewmodel.ActivityResolver;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProductViewHolder extends RecyclerView.ViewHolder {

    public final FeedStore getFeedViewModel() {
        // The first call runs FeedViewModelProvider and caches its result in this holder's Lazy;
        // later calls return the cached object.
        return (FeedStore) feedViewModel.getValue();
    }

    public final PairRegistry getPhotoSyncManager() {
        return (PairRegistry) photoSyncManager.getValue();
    }

    public final CardActions getCartManager() {
        return (CardActions) cartManager.getValue();
    }

    public final StoreRepo getStore() {
        return (StoreRepo) store.getValue();
    }

    private final Lazy analytics = LazyKt.lazy(AnalyticsProvider.instance);

    private final Lazy feedViewModel = LazyKt.lazy(FeedViewModelProvider.instance);

    private final Lazy cartManager = LazyKt.lazy(CartManagerProvider.instance);

    private final Lazy store = LazyKt.lazy(StoreProvider.instance);

    private final Lazy photoSyncManager = LazyKt.lazy(PhotoSyncManagerProvider.instance);

    /**
     * Set on the first bind so this holder registers at most one item-actions observer however
     * many times it is rebound.
     */
    private boolean itemActionsObserved;

    public final void bind(ProductData product) {
        Intrinsics.checkNotNullParameter(product, "product");
        // Binding needs an AppCompatActivity for the view model, colors and launches; if the
        // context does not resolve to one, the row keeps whatever it showed before.
        final AppCompatActivity activity = ActivityResolver.resolve(itemView.getContext());
        if (activity == null) return;
        final Item item = product.getItemDetail().getItem();
        if (item == null) return;
        String name;
        // An empty name is shown as "No Name"; otherwise the first letter is capitalized.
        if (item.getName().length() == 0)
            name = "No Name";
        else
            name = StringsKt.capitalize(item.getName());
        final TextView descriptionView = (TextView) itemView.findViewById(R.id.categoryDescription);
        final TextView textView = (TextView) itemView.findViewById(R.id.categoryHeader);
        final TextView priceText = (TextView) itemView.findViewById(R.id.priceText);
        final ImageView actionMore = (ImageView) itemView.findViewById(R.id.option);
        final CheckBox checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
        Intrinsics.checkNotNullExpressionValue(textView, "textView");
        textView.setText(name);
        final SimpleDraweeView image = (SimpleDraweeView) itemView.findViewById(R.id.imageIcon);
        UiExtensions.showViews(image);
        // Only the first photo is shown and made zoomable; items without photos get the remote
        // placeholder at the same 500 by 500 size.
        if (!item.getPhotos().isEmpty()) {
            ItemPhoto photo = (ItemPhoto) CollectionsKt.first(item.getPhotos());
            image.setOnClickListener(new  View.OnClickListener() {
                public final void onClick(View view) {
                    DialogsKt.showZoomImageDialog(activity, photo.getLocalPath(), photo.getImageUrl());
                }
            });
            UiExtensions.loadItemPhoto(image, photo, 500, 500);
        } else {
            UiExtensions.loadItemPhotoEntry(image, RemoteAssets.ProductAssets.instance.getProductPlaceholder(), 500, 500);
        }
        // Scoped to the activity, so every row in that activity shares one ProductViewModel and
        // its item-actions stream.
        ViewModel viewModel = ViewModelProviders.of(activity).get(ProductViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(co…uctViewModel::class.java)");
        final ProductViewModel productViewModel = (ProductViewModel) viewModel;
        final TextView actionTag = (TextView) itemView.findViewById(R.id.actionTag);
        final CardView statusTag = (CardView) itemView.findViewById(R.id.statusTag);
        // A null status hides the tag, and so does a "Discount" label. Any other label is shown
        // with the status colors: accent as background, background color as text.
        ProductStockStatus productStatus = productsViewModel.getItemStatus(item);
        if (productStatus == null) {
            UiExtensions.hideViews(actionTag, statusTag);
        } else if (!Intrinsics.areEqual(productStatus.getLabel(), "Discount")) {
            UiExtensions.showViews(actionTag, statusTag);
            actionTag.setText(productStatus.getLabel());
            actionTag.setBackgroundColor(activity.getResources().getColor(productStatus.getColor().getAccentColor()));
            actionTag.setTextColor(ContextCompat.getColor(activity, productStatus.getColor().getBackgroundColor()));
        } else {
            UiExtensions.hideViews(actionTag, statusTag);
        }
        if (!itemActionsObserved) {
        itemActionsObserved = true;
        productViewModel.getItemActions().observe(activity, new Observer<SingleUseValue<? extends ItemAction>>() {
            @Override
            public final void onChanged(SingleUseValue<? extends ItemAction> value) {
                // Each emitted action triggers a feed refresh only when consume returns a non-null
                // action.
                if ((ItemAction) value.consume() != null)
                    getFeedViewModel().getRefreshLiveData().setValue(Unit.INSTANCE);
            }
        });
        }
        // Three price layouts. Items with combinations show the plain text from buildPriceText.
        // Items with a distinct non-null discounted price and a nonzero price set bit 0x10 on the
        // price text's paint flags and show the discounted price below. All other items clear bit
        // 0x10 and hide the description.
        if (!item.getCombinations().isEmpty()) {
            UiExtensions.hideViews(descriptionView);
            Intrinsics.checkNotNullExpressionValue(priceText, "priceText");
            // -17 is the bitwise complement of 0x10, so this clears exactly the bit the discount
            // branch sets, undoing it on a recycled row.
            priceText.setPaintFlags(priceText.getPaintFlags() & -17);
            Integer integer = product.getItemDetail().getCatalogId();
            Intrinsics.checkNotNull(integer);
            priceText.setText(buildPriceText(item, integer));
        } else if (!(item.getDiscountedPrice() == null || item.getPrice() == 0.0D || Intrinsics.areEqual(item.getDiscountedPrice(), item.getPrice()))) {
            UiExtensions.showViews(descriptionView);
            Intrinsics.checkNotNullExpressionValue(priceText, "priceText");
            priceText.setPaintFlags(priceText.getPaintFlags() | 0x10);
            Integer integer = product.getItemDetail().getCatalogId();
            Intrinsics.checkNotNull(integer);
            priceText.setText(buildPriceText(item, integer));
            descriptionView.setText(buildDiscountedPriceText(item, product.getItemDetail().getCatalogId(), priceText));
        } else {
            UiExtensions.hideViews(descriptionView);
            Intrinsics.checkNotNullExpressionValue(priceText, "priceText");
            priceText.setPaintFlags(priceText.getPaintFlags() & -17);
            Integer integer = product.getItemDetail().getCatalogId();
            Intrinsics.checkNotNull(integer);
            priceText.setText(buildPriceText(item, integer));
        }
        // The options icon stores the item and catalog id in the session, without the store id,
        // marks the product selected in ProductViewModel and opens the preview through it.
        actionMore.setOnClickListener(new  View.OnClickListener() {
            public final void onClick(View view) {
                CustomerSession session = CustomerSession.instance;
                session.setItem(product.getItemDetail().getItem());
                session.setCatalogId(product.getItemDetail().getCatalogId());
                productViewModel.setSelectedProduct(product.getItemDetail().getCatalogId(), product.getItemDetail().getItem());
                productViewModel.openPreview(activity);
            }
        });
        itemView.setOnClickListener(new  View.OnClickListener() {
            public final void onClick(View view) {
                // In selection mode a row tap flips the checkbox and background. Because
                // setChecked also fires the checked-change listener installed below,
                // toggleSelection runs both from here and from that listener.
                if (getCartManager().isSelectionMode()) {
                    Intrinsics.checkNotNullExpressionValue(checkbox, "checkbox");
                    if (checkbox.isChecked()) {
                        Intrinsics.checkNotNullExpressionValue(checkbox, "checkbox");
                        checkbox.setChecked(false);
                        getItemView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                        toggleSelection(ProductViewHolder.this, product, false);
                        return;
                    }
                        Intrinsics.checkNotNullExpressionValue(checkbox, "checkbox");
                        checkbox.setChecked(true);
                        getItemView().setBackgroundColor(ContextCompat.getColor(activity, R.color.secondaryGreenLight));
                        toggleSelection(ProductViewHolder.this, product, true);
                } else {
                    // Outside selection mode the tap stores item, store id and catalog id in
                    // CustomerSession before launching ProductPreviewActivity with the preview
                    // request code.
                    CustomerSession session = CustomerSession.instance;
                    session.setItem(product.getItemDetail().getItem());
                    session.setStoreId(product.getItemDetail().getStoreId());
                    session.setCatalogId(product.getItemDetail().getCatalogId());
                    // mask 48 leaves the last two optional arguments at their defaults
                    ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, activity, ProductPreviewActivity.class, false,
                            RequestCode.PREVIEW_ITEM_REQUEST_CODE.getValue(), null, null, 48, null);
                }
            }
        });
        // Replaced on every bind, so the listener always refers to the product most recently bound
        // to this holder.
        checkbox.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                toggleSelection(ProductViewHolder.this, product, isSelected);
                if (isSelected) {
                    getItemView().setBackgroundColor(ContextCompat.getColor(activity, R.color.secondaryGreenLight));
                } else {
                    getItemView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                }
            }
        });
        // The listener is installed before these setChecked calls, so a state change during bind
        // also runs toggleSelection and recolors the row; the else branch therefore unselects any
        // row left checked when selection mode is off.
        if (getCartManager().isSelectionMode()) {
            UiExtensions.hideViews(actionMore);
            UiExtensions.showViews(checkbox);
            checkbox.setChecked(product.isSelected());
        } else {
            UiExtensions.showViews(actionMore);
            UiExtensions.hideViews(checkbox);
            Intrinsics.checkNotNullExpressionValue(checkbox, "checkbox");
            checkbox.setChecked(false);
        }
    }

    /**
     * position receives the catalog id from bind and is used only for the photo-sync check. If the
     * item has photos to push that are not yet synced, the warning replaces the price. A missing
     * store yields an empty string.
     */
    private final String buildDiscountedPriceText(final Item item, final int position, final TextView priceText) {
        if (item.hasPhotoToPush()) {
            PairRegistry appHelper = getPhotoSyncManager();
            Integer idx = item.getIdx();
            Intrinsics.checkNotNull(idx);
            if (!appHelper.isPhotoSynced(position, idx)) {
                return "\u26a0\ufe0f \u26a0\ufe0f Has unsaved photos. Click options to sync";
            }
        }
        final Store store = (Store) getStore().getStore();
        // The INR code is replaced by a fixed symbol, and any other currency code is printed as is
        // before the price.
        if (store != null)
            return (Intrinsics.areEqual(store.getMeta().getCurrency(), "INR") ? "\u20b9" : store.getMeta().getCurrency()) + item.getDiscountedPrice();
        return "";
    }


    /**
     * Checks run in order. Unsynced photos give the warning, a price of 0.0 gives "Price not set",
     * and a missing store gives an empty string. Otherwise the result is currency plus price, with
     * " onwards", a bullet and the variant count added when combinations exist; for example,
     * currency USD, price 199.0 and three combinations read "USD199.0 onwards", a bullet, then "3
     * variants".
     */
    private final String buildPriceText(Item item, int position) {
        if (item.hasPhotoToPush()) {
            PairRegistry appHelper = getPhotoSyncManager();
            Integer idx = item.getIdx();
            Intrinsics.checkNotNull(idx);
            if (!appHelper.isPhotoSynced(position, idx)) {
                return "\u26a0\ufe0f \u26a0\ufe0f Has unsaved photos. Click options to sync";
            }
        }
        String line;
        if (item.getPrice() == 0.0D) {
            line = "Price not set";
        } else {
            Store store = (Store) getStore().getStore();
            if (store != null) {
                String currencySymbol = Intrinsics.areEqual(store.getMeta().getCurrency(), "INR") ? "\u20b9" : store.getMeta().getCurrency();
                line = !item.getCombinations().isEmpty() ? currencySymbol + item.getPrice() + " onwards \u2022 " + item.getCombinations().size() + " variants" : currencySymbol + item.getPrice();
            } else {
                line = "";
            }
        }
        return line;
    }


    /**
     * A static entry point for the anonymous listeners, forwarding to the holder's private
     * setItemSelected.
     */
    public final static void toggleSelection(ProductViewHolder holder, ProductData product, boolean isSelected) {
        holder.setItemSelected(product, isSelected);
    }

    private final void setItemSelected(ProductData product, boolean isSelected) {
        // The flag is written only when it differs, but CardActions.updateSelection is called
        // every time, including when nothing changed.
        if (product.isSelected() != isSelected)
            product.setSelected(isSelected);

        getCartManager().updateSelection(product);
    }

    public ProductViewHolder(View view, CatalogViewModel productsViewModel) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(productsViewModel, "productsViewModel");
        // This private itemView field hides the inherited one; both hold the same view given to
        // super, and the listeners here reach it through getItemView.
        this.itemView = view;
        this.productsViewModel = productsViewModel;
    }

    public final View getItemView() {
        return itemView;
    }

    private final View itemView;


    /**
     * Supplies the per-item stock status used for the tag; it is given once at construction and
     * shared across binds.
     */
    private final CatalogViewModel productsViewModel;

}
