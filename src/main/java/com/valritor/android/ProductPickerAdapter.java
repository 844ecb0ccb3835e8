/*
 * The rows of ProductPickerActivity: one catalog's items, each with its first photo, name and
 * price. What a row does depends on the PickerMode: in PRODUCT_SHUFFLE rows are dragged into a new
 * order (the item list and the shared id list the activity saves from move together); in
 * THEME_PRODUCTS and PAYMENT_LINKS a tap adds the product to the CartManager or takes it out, and
 * the toolbar's next item counts the picks; in the other modes a tap picks the product, which goes
 * back to the caller as itemId and catalogId.
 */
package com.valritor.android;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.common.CartManager;
import com.valritor.android.common.preferences.ItemMoveListener;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.List;

public final class ProductPickerAdapter extends RecyclerView.Adapter<ProductPickerAdapter.ItemViewHolder> implements ItemMoveListener {
    private final AppCompatActivity activity;
    private final Catalog catalog;
    private MenuItem nextMenuItem;
    private final PickerMode mode;
    private final List<Integer> itemIds;
    private final List<Item> items;

    public ProductPickerAdapter(AppCompatActivity activity, Catalog catalog, MenuItem nextMenuItem, PickerMode mode, List<Integer> itemIds, List<Item> items) {
        this.activity = activity;
        this.catalog = catalog;
        this.nextMenuItem = nextMenuItem;
        this.mode = mode;
        this.itemIds = itemIds;
        this.items = items;
    }

    public final void setNextMenuItem(MenuItem nextMenuItem) {
        this.nextMenuItem = nextMenuItem;
        updateNextTitle();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_picker, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Item item = items.get(position);
        holder.name.setText(item.getName());
        holder.description.setText(String.valueOf(item.getPrice()));
        List<ItemPhoto> photos = item.getPhotos();
        UiExtensions.loadItemPhoto(holder.image, photos == null || photos.isEmpty() ? null : photos.get(0), 100, 100);
        if (isCartMode()) {
            holder.selected.setVisibility(isPicked(item) ? View.VISIBLE : View.GONE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> onItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean isCartMode() {
        return mode == PickerMode.THEME_PRODUCTS || mode == PickerMode.PAYMENT_LINKS;
    }

    private boolean isPicked(Item item) {
        return CartManager.instance.containsItem(catalog.getId(), item.getId());
    }

    private void onItemClicked(int position) {
        if (position == RecyclerView.NO_POSITION || mode == PickerMode.PRODUCT_SHUFFLE) {
            return;
        }
        Item item = items.get(position);
        if (isCartMode()) {
            if (isPicked(item)) {
                CartManager.instance.removeFromCart(catalog.getId(), item.getId());
            } else {
                CartManager.instance.addToCart(catalog.getId(), item.getId());
            }
            notifyItemChanged(position);
            updateNextTitle();
            return;
        }
        Intent result = new Intent();
        result.putExtra("itemId", item.getId());
        result.putExtra("catalogId", catalog.getId());
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    private void updateNextTitle() {
        if (nextMenuItem != null && isCartMode()) {
            nextMenuItem.setTitle("Select " + CartManager.instance.getItems().size());
        }
    }

    /** Dragging a row moves it in the list and in the id list the activity saves the new order from. */
    @Override
    public void onItemMoved(int sourcePosition, int destinationPosition) {
        if (sourcePosition < 0 || destinationPosition < 0 || sourcePosition >= items.size() || destinationPosition >= items.size()) {
            return;
        }
        if (sourcePosition < destinationPosition) {
            for (int i = sourcePosition; i < destinationPosition; i++) {
                Collections.swap(items, i, i + 1);
                Collections.swap(itemIds, i, i + 1);
            }
        } else {
            for (int i = sourcePosition; i > destinationPosition; i--) {
                Collections.swap(items, i, i - 1);
                Collections.swap(itemIds, i, i - 1);
            }
        }
        notifyItemMoved(sourcePosition, destinationPosition);
    }

    /**
     * Nothing is removed in the picker: a swiped row is put back. The callback's negative codes
     * mark a drag's start (-5) and end (-2); at the end the rows are redrawn in their new order.
     */
    @Override
    public void onItemDismissed(int position) {
        if (position >= 0 && position < items.size()) {
            notifyItemChanged(position);
        } else if (position == -2) {
            notifyDataSetChanged();
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;
        final SimpleDraweeView image;
        final ImageView selected;

        ItemViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.catalog_name);
            description = view.findViewById(R.id.catalog_description);
            image = view.findViewById(R.id.catalog_image);
            selected = view.findViewById(R.id.select_image);
        }
    }
}
