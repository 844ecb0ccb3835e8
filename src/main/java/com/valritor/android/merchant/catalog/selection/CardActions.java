/*
 * The product cards' selection in the catalog feed, kept in the presenter's CatalogState2: whether
 * the feed is in selection mode (cards show a checkbox instead of their options button) and which
 * products are ticked. A card reports each tick or untick through updateSelection, after setting
 * the product's selected flag.
 */
package com.valritor.android.merchant.catalog.selection;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.customer.feed.components.product_feed.ProductData;
import com.valritor.android.merchant.filters.CatalogState2;

import kotlin.Unit;

public final class CardActions {
    public static final Companion Companion = new Companion();

    private final CatalogState2 state = CatalogState2.getInstance();

    public final boolean isSelectionMode() {
        return state.isEditing();
    }

    /** Adds the product's id to the picked items when it is flagged selected, and takes it out otherwise. */
    public final void updateSelection(ProductData product) {
        Integer id = product.getItemDetail().getItem().getId();
        state.getSelectedItems().remove(id);
        if (product.isSelected()) {
            state.getSelectedItems().add(id);
        }
        state.getActionLiveData().setValue(Unit.INSTANCE);
    }

    public static final class Companion extends SingletonHolder<CardActions> {
        private Companion() {
            super(CardActions::new);
        }
    }
}
