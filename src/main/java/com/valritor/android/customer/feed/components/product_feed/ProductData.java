/*
 * Pairs an ItemDetail with a mutable selection flag for one feed row. ProductViewHolder flips the
 * flag through setSelected and hands the object to CardActions. Because the flag takes part in
 * equals and hashCode, toggling selection changes both results for the same instance.
 */
package com.valritor.android.customer.feed.components.product_feed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductData {

    private final ItemDetail itemDetail;

    private boolean isSelected;

    public final ItemDetail getItemDetail() {
        return itemDetail;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public ProductData(ItemDetail itemDetail, boolean isSelected) {
        // itemDetail must be non-null; there is no default for it.
        Intrinsics.checkNotNullParameter(itemDetail, "itemDetail");
        this.itemDetail = itemDetail;
        this.isSelected = isSelected;
    }

    /**
     * Only mask bit 2 has a meaning here, and it resets isSelected to false; itemDetail is always
     * taken as given.
     */
    public ProductData(ItemDetail itemDetail, boolean isSelected, int mask, DefaultConstructorMarker marker) {
        this(itemDetail, (mask & 2) != 0 ? false : isSelected);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ProductData) {
                ProductData other = (ProductData) o;
                // Equal only when the details match and both rows have the same selection state.
                if (Intrinsics.areEqual(itemDetail, other.itemDetail) && isSelected == other.isSelected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ItemDetail itemDetail = this.itemDetail;
        // Multiplies the detail hash by 31 and adds 1 when selected, else 0; a detail hash of 10
        // gives 310 unselected and 311 selected.
        int result = (itemDetail != null ? itemDetail.hashCode() : 0) * 31;
        int selected = this.isSelected ? 1 : 0;
        // The conditional yields 1 when selected and 0 otherwise, the same as the selected value
        // itself.
        return result + (selected != 0 ? 1 : selected);
    }

    @Override
    public String toString() {
        return "ProductData(itemDetail=" + itemDetail + ", isSelected=" + isSelected + ")";
    }

}
