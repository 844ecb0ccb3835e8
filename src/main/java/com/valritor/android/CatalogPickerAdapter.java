/*
 * The rows of CatalogPickerActivity: the store's catalogs, each with its cover photo (its first
 * item's first photo), name and product count. What a row does depends on the PickerMode: in
 * CATALOG_SHUFFLE rows are dragged into a new order (the list and the shared id list the activity
 * saves from move together); in THEME_CATALOGS a tap adds the catalog to CatalogSelectionManager or
 * takes it out, and the toolbar's next item counts the picks; in ITEM_COPY_CHOOSE a tap chooses the
 * catalog the item (catalogIdx, itemIdx) is copied to, which goes back to the caller; in the other
 * modes a tap opens the catalog's products in ProductPickerActivity in the same mode, whose pick
 * the activity hands on.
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

import com.valritor.android.common.CatalogSelectionManager;
import com.valritor.android.common.preferences.ItemMoveListener;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.premium.RequestCode;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.List;

public final class CatalogPickerAdapter extends RecyclerView.Adapter<CatalogPickerAdapter.CatalogViewHolder> implements ItemMoveListener {
    private final AppCompatActivity activity;
    private final List<Catalog> catalogs;
    private final PickerMode mode;
    /** How many picks the caller already holds, as it passed them in the "picked" extra. */
    private final int picked;
    private final List<Integer> catalogIds;
    private final Integer catalogIdx;
    private final Integer itemIdx;
    private MenuItem nextMenuItem;

    public CatalogPickerAdapter(AppCompatActivity activity, List<Catalog> catalogs, PickerMode mode, int picked, List<Integer> catalogIds, Integer catalogIdx, Integer itemIdx, MenuItem nextMenuItem) {
        this.activity = activity;
        this.catalogs = catalogs;
        this.mode = mode;
        this.picked = picked;
        this.catalogIds = catalogIds;
        this.catalogIdx = catalogIdx;
        this.itemIdx = itemIdx;
        this.nextMenuItem = nextMenuItem;
    }

    public final void setNextMenuItem(MenuItem nextMenuItem) {
        this.nextMenuItem = nextMenuItem;
    }

    @Override
    public CatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_picker, parent, false);
        return new CatalogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CatalogViewHolder holder, int position) {
        Catalog catalog = catalogs.get(position);
        holder.name.setText(catalog.getName());
        List<Item> items = catalog.getItems();
        holder.description.setText(items.size() + " products");
        ItemPhoto cover = null;
        if (!items.isEmpty() && items.get(0).getPhotos() != null && !items.get(0).getPhotos().isEmpty()) {
            cover = items.get(0).getPhotos().get(0);
        }
        UiExtensions.loadItemPhoto(holder.image, cover, 100, 100);
        boolean selected = mode == PickerMode.THEME_CATALOGS && isSelected(catalog);
        holder.selected.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> onCatalogClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return catalogs.size();
    }

    private boolean isSelected(Catalog catalog) {
        for (Catalog chosen : CatalogSelectionManager.instance.getSelectedCatalogs()) {
            if (chosen.getId() == catalog.getId()) {
                return true;
            }
        }
        return false;
    }

    private void onCatalogClicked(int position) {
        if (position == RecyclerView.NO_POSITION || mode == PickerMode.CATALOG_SHUFFLE) {
            return;
        }
        Catalog catalog = catalogs.get(position);
        if (mode == PickerMode.THEME_CATALOGS) {
            List<Catalog> selection = CatalogSelectionManager.instance.getSelectedCatalogs();
            if (isSelected(catalog)) {
                for (int i = selection.size() - 1; i >= 0; i--) {
                    if (selection.get(i).getId() == catalog.getId()) {
                        selection.remove(i);
                    }
                }
            } else {
                selection.add(catalog);
            }
            notifyItemChanged(position);
            if (nextMenuItem != null) {
                nextMenuItem.setTitle("Select " + selection.size());
            }
            return;
        }
        if (mode == PickerMode.ITEM_COPY_CHOOSE) {
            Intent result = new Intent();
            result.putExtra("catalogId", catalog.getId());
            result.putExtra("targetCatalogIdx", catalog.getIdx() != null ? catalog.getIdx() : -1);
            result.putExtra("catalogIdx", catalogIdx != null ? catalogIdx : -1);
            result.putExtra("itemIdx", itemIdx != null ? itemIdx : -1);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, ProductPickerActivity.class);
        intent.putExtra("catalogIdx", catalog.getIdx() != null ? catalog.getIdx() : -1);
        intent.putExtra("mode", mode.name());
        activity.startActivityForResult(intent, RequestCode.PRODUCT_PICKING_CATALOG.getValue());
    }

    /** Dragging a row moves it in the list and in the id list the activity saves the new order from. */
    @Override
    public void onItemMoved(int sourcePosition, int destinationPosition) {
        if (sourcePosition < 0 || destinationPosition < 0 || sourcePosition >= catalogs.size() || destinationPosition >= catalogs.size()) {
            return;
        }
        if (sourcePosition < destinationPosition) {
            for (int i = sourcePosition; i < destinationPosition; i++) {
                Collections.swap(catalogs, i, i + 1);
                Collections.swap(catalogIds, i, i + 1);
            }
        } else {
            for (int i = sourcePosition; i > destinationPosition; i--) {
                Collections.swap(catalogs, i, i - 1);
                Collections.swap(catalogIds, i, i - 1);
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
        if (position >= 0 && position < catalogs.size()) {
            notifyItemChanged(position);
        } else if (position == -2) {
            notifyDataSetChanged();
        }
    }

    public static final class CatalogViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;
        final SimpleDraweeView image;
        final ImageView selected;

        CatalogViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.catalog_name);
            description = view.findViewById(R.id.catalog_description);
            image = view.findViewById(R.id.catalog_image);
            selected = view.findViewById(R.id.select_image);
        }
    }
}
