/*
 * Carries what a product picker hands back: at most one catalog, item and combination, each
 * nullable, plus lists of items, catalogs and catalog ids that are never null. The setters and
 * constructors keep that split: the three single values take null, while the list setters and the
 * full constructor reject it. The single values and the lists are independent, so setting catalog
 * leaves catalogs alone, and getSelectedCatalog and getSelectedCatalogs read different fields. The
 * onItemSelected and onVariantSelected hooks and the getSelected getters only forward to the plain
 * setters and getters, and equals and hashCode cover all six fields.
 */
package com.valritor.android.options;

import com.valritor.android.models.Catalog;
import com.valritor.android.models.Combination;
import com.valritor.android.models.Item;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductSelection {
    /**
     * Null until a single catalog is set; read back through getCatalog and getSelectedCatalog.
     */
    private Catalog catalog;
    private Item item;
    private Combination combination;
    /**
     * Never null: the no-arg constructor starts it as CollectionsKt.emptyList(), which is
     * read-only and throws UnsupportedOperationException on add, so a new list is given through
     * setItems instead.
     */
    private List<Item> items;
    private List<Catalog> catalogs;
    /**
     * Held apart from catalogs; no method here keeps the two lists in step.
     */
    private List<Integer> catalogIds;

    public final Catalog getCatalog() {
        return this.catalog;
    }

    public final void setCatalog(Catalog catalog) {
        this.catalog = catalog;
    }

    public final Item getItem() {
        return this.item;
    }

    public final void setItem(Item item) {
        this.item = item;
    }

    public final Combination getCombination() {
        return this.combination;
    }

    public final void setCombination(Combination combination) {
        this.combination = combination;
    }

    public final List<Item> getItems() {
        return this.items;
    }

    public final void setItems(List<Item> items) {
        // Rejects null, the same never-null rule the constructors keep for all three lists.
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }

    public final List<Catalog> getCatalogs() {
        return this.catalogs;
    }

    public final void setCatalogs(List<Catalog> catalogs) {
        Intrinsics.checkNotNullParameter(catalogs, "<set-?>");
        this.catalogs = catalogs;
    }

    public final List<Integer> getCatalogIds() {
        return this.catalogIds;
    }

    public final void setCatalogIds(List<Integer> catalogIds) {
        Intrinsics.checkNotNullParameter(catalogIds, "<set-?>");
        this.catalogIds = catalogIds;
    }

    /**
     * 63 is 1+2+4+8+16+32, so every bit is set and all six arguments are replaced. catalog, item
     * and combination become null, and the three lists come from CollectionsKt.emptyList().
     */
    public ProductSelection() {
        this(null, null, null, null, null, null, 63, null);
    }

    /**
     * Only the three lists are null-checked; catalog, item and combination may be null.
     */
    public ProductSelection(Catalog catalog, Item item, Combination combination, List<Item> items, List<Catalog> catalogs, List<Integer> catalogIds) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(catalogs, "catalogs");
        Intrinsics.checkNotNullParameter(catalogIds, "catalogIds");
        this.catalog = catalog;
        this.item = item;
        this.combination = combination;
        this.items = items;
        this.catalogs = catalogs;
        this.catalogIds = catalogIds;
    }

    /**
     * Bits 1, 2 and 4 null out catalog, item and combination. Bits 8, 16 and 32 replace items,
     * catalogs and catalogIds with CollectionsKt.emptyList(). Example: mask 6 keeps catalog and the lists but drops
     * item and combination. marker is not read.
     */
    public ProductSelection(Catalog catalog, Item item, Combination combination, List items, List catalogs, List catalogIds, int mask, DefaultConstructorMarker marker) {
        // Bit 4 is tested with == 0 and the operands are swapped, yet the rule is the same as for
        // the other bits: set means null.
        this((mask & 1) != 0 ? null : catalog, (mask & 2) != 0 ? null : item, (mask & 4) == 0 ? combination : null, (mask & 8) != 0 ? CollectionsKt.emptyList() : items, (mask & 16) != 0 ? CollectionsKt.emptyList() : catalogs, (mask & 32) != 0 ? CollectionsKt.emptyList() : catalogIds);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProductSelection) {
                ProductSelection productSelection = (ProductSelection) obj;
                // Lists compare element by element through List.equals, so two selections holding
                // equal items in a different order are unequal.
                if (!Intrinsics.areEqual(this.catalog, productSelection.catalog) || !Intrinsics.areEqual(this.item, productSelection.item) || !Intrinsics.areEqual(this.combination, productSelection.combination) || !Intrinsics.areEqual(this.items, productSelection.items) || !Intrinsics.areEqual(this.catalogs, productSelection.catalogs) || !Intrinsics.areEqual(this.catalogIds, productSelection.catalogIds)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the six fields in declaration order, with null adding 0.
        // Example: a fresh ProductSelection() has three nulls and three empty lists, each hashing
        // to 1, giving 0, 0, 0, then (0 + 1) * 31 = 31, (31 + 1) * 31 = 992, and 992 + 1 = 993.
        Catalog catalog = this.catalog;
        int catalogIdsHash = 0;
        int hashCode = (catalog != null ? catalog.hashCode() : 0) * 31;
        Item item = this.item;
        int hashCode2 = (hashCode + (item != null ? item.hashCode() : 0)) * 31;
        Combination combination = this.combination;
        int hashCode3 = (hashCode2 + (combination != null ? combination.hashCode() : 0)) * 31;
        List<Item> items = this.items;
        int hashCode4 = (hashCode3 + (items != null ? items.hashCode() : 0)) * 31;
        List<Catalog> catalogs = this.catalogs;
        int hashCode5 = (hashCode4 + (catalogs != null ? catalogs.hashCode() : 0)) * 31;
        List<Integer> catalogIds = this.catalogIds;
        if (catalogIds != null) {
            catalogIdsHash = catalogIds.hashCode();
        }
        return hashCode5 + catalogIdsHash;
    }

    @Override
    public String toString() {
        // Prints all six fields under the label ProductPickerResponse.
        return "ProductPickerResponse(catalog=" + this.catalog + ", item=" + this.item + ", combination=" + this.combination + ", items=" + this.items + ", catalogs=" + this.catalogs + ", catalogIds=" + this.catalogIds + ")";
    }

    // for g2
    /** A picked product becomes the selection's item. */
    public final void onItemSelected(Item item) {
        setItem(item);
    }

    /** A picked variant becomes the selection's combination. */
    public final void onVariantSelected(Combination combination) {
        setCombination(combination);
    }

    /** The picked catalogs, under the name the promo picker reads. */
    public final List<Catalog> getSelectedCatalogs() {
        // Returns the same list object the selection holds, so this getter and getCatalogs give
        // identical results.
        return getCatalogs();
    }

    /** The one catalog picked, when the picker allows only one. */
    public final Catalog getSelectedCatalog() {
        return getCatalog();
    }

    /** The picked items. */
    public final List<Item> getSelectedItems() {
        return getItems();
    }
}
