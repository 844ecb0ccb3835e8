/*
 * Holds products in a Firestore-mapped map keyed by id strings, and can copy each key into its
 * product as a numeric id. Equality and hashing depend on the map alone.
 */
package com.valritor.android.firestore;

import com.valritor.android.models.ProductInfo;
import com.google.firebase.firestore.Exclude;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductInfoCatalogs {
    private final HashMap<String, ProductInfo> items;

    public ProductInfoCatalogs(HashMap<String, ProductInfo> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ProductInfoCatalogs) && Intrinsics.areEqual(this.items, ((ProductInfoCatalogs) obj).items);
        }
        return true;
    }

    public final HashMap<String, ProductInfo> getItems() {
        return this.items;
    }

    public int hashCode() {
        HashMap<String, ProductInfo> hashMap = this.items;
        if (hashMap != null) {
            return hashMap.hashCode();
        }
        return 0;
    }

    // Copies each map key, parsed as a number, into its product's id.
    @Exclude
    public final void assignProductIds() {
        // A key such as "42" sets productId 42. A key that is not a decimal integer makes parseInt
        // throw NumberFormatException, and null values are skipped.
        for (String next : this.items.keySet()) {
            ProductInfo productInfo = this.items.get(next);
            if (productInfo != null) {
                Intrinsics.checkNotNullExpressionValue(next, "it");
                productInfo.setProductId(Integer.parseInt(next));
            }
        }
    }

    public String toString() {
        return "ProductInfoCatalogs(items=" + this.items + ")";
    }

    public ProductInfoCatalogs(HashMap hashMap, int i, DefaultConstructorMarker marker) {
        // Bit 1 of the mask means the map was omitted, so an empty HashMap is used in its place.
        this((i & 1) != 0 ? new HashMap() : hashMap);
    }

    /**
     * Firestore's object mapping needs a no-argument constructor; this one starts with an empty
     * map.
     */
    public ProductInfoCatalogs() {
        this(null, 1, null);
    }
}
