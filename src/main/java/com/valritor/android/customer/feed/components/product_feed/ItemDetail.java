/*
 * Describes one product entry in the feed. It groups a catalog id, the Item, the owning store id
 * and a Combination, all nullable and fixed after construction. The mask constructor maps every
 * set bit to null, so the no-argument form builds an entry with all four fields null.
 * ProductViewHolder reads the catalog id, item and store id to render a row and to fill the
 * customer session when the row is opened.
 */
package com.valritor.android.customer.feed.components.product_feed;

import com.valritor.android.models.Combination;
import com.valritor.android.models.Item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ItemDetail {

    /**
     * Nullable here, although ProductViewHolder unboxes it with a null check when it builds price
     * text, so rendered entries need it set.
     */
    private final Integer catalogId;

    private final Item item;

    private final String storeId;

    private final Combination combination;

    public final Integer getCatalogId() {
        return catalogId;
    }

    public final Item getItem() {
        return item;
    }

    public final String getStoreId() {
        return storeId;
    }

    public ItemDetail(Integer catalogId, Item item, String storeId, Combination combination) {
        this.catalogId = catalogId;
        this.item = item;
        this.storeId = storeId;
        this.combination = combination;
    }

    /**
     * Bits 1, 2, 4 and 8 null out catalogId, item, storeId and combination respectively; since
     * every default is null, a set bit and a null argument give the same result.
     */
    public ItemDetail(Integer catalogId, Item item, String storeId, Combination combination, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : catalogId, (mask & 2) != 0 ? null : item, (mask & 4) != 0 ? null : storeId,
                (mask & 8) != 0 ? null : combination);
    }

    public ItemDetail() {
        // Mask 15 sets all four bits, producing an entry whose fields are all null.
        this(null, null, null, null, 15, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ItemDetail) {
                ItemDetail other = (ItemDetail) o;
                // Field-by-field comparison in which two nulls count as equal.
                if (Intrinsics.areEqual(catalogId, other.catalogId) && Intrinsics.areEqual(item, other.item) && Intrinsics.areEqual(storeId, other.storeId)
                        && Intrinsics.areEqual(combination, other.combination)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer catalogId = this.catalogId;
        // Folds the four fields in declaration order with multiplier 31, counting null as 0;
        // catalogId 1 with the rest null gives ((1*31)*31)*31 = 29791.
        int result = (catalogId != null ? catalogId.hashCode() : 0) * 31;
        Item item = this.item;
        result = (result + (item != null ? item.hashCode() : 0)) * 31;
        String storeId = this.storeId;
        result = (result + (storeId != null ? storeId.hashCode() : 0)) * 31;
        Combination combination = this.combination;
        return result + (combination != null ? combination.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ItemDetail(catalogId=" + catalogId + ", item=" + item + ", storeId=" + storeId + ", combination="
                + combination + ")";
    }
}
