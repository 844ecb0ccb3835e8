/*
 * The product cards' selection in the catalog feed: whether the feed is in selection mode (cards
 * show a checkbox instead of their options button) and which products are ticked. A card reports
 * each tick or untick through updateSelection, after setting the product's selected flag.
 */
package com.valritor.android.merchant.catalog.selection;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.customer.feed.components.product_feed.ProductData;

import java.util.ArrayList;
import java.util.List;

public final class CardActions {
    public static final Companion Companion = new Companion();

    private boolean selectionMode;
    private final List<ProductData> selectedProducts = new ArrayList<>();
    /** Posted with the number of ticked products whenever the selection changes. */
    private final MutableLiveData<Integer> selectionCount = new MutableLiveData<>(0);

    public final boolean isSelectionMode() {
        return selectionMode;
    }

    /** Leaving selection mode clears the ticks. */
    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            for (ProductData product : selectedProducts) {
                product.setSelected(false);
            }
            selectedProducts.clear();
            selectionCount.postValue(0);
        }
    }

    public final List<ProductData> getSelectedProducts() {
        return selectedProducts;
    }

    public final MutableLiveData<Integer> getSelectionCount() {
        return selectionCount;
    }

    /** Adds the product to the selection when it is flagged selected, and takes it out otherwise. */
    public final void updateSelection(ProductData product) {
        selectedProducts.remove(product);
        if (product.isSelected()) {
            selectedProducts.add(product);
        }
        selectionCount.postValue(selectedProducts.size());
    }

    public static final class Companion extends SingletonHolder<CardActions> {
        private Companion() {
            super(CardActions::new);
        }
    }
}
