/*
 * Immutable value for one feed entry: a string key, the ComponentData it came from, the LayoutType
 * used to show it, and an optional ProductData. Equality, hashing and toString all cover the same
 * four fields. The second constructor lets callers leave key, componentData or productData out by
 * setting bits in a mask.
 */
package com.valritor.android.customer.feed.data.ui;

import com.valritor.android.customer.feed.components.product_feed.ProductData;
import com.valritor.android.customer.feed.adapters.ComponentData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UIComponentData {
    private final ComponentData componentData;
    private final String key;
    private final ProductData productData;
    private final LayoutType type;

    /**
     * Compares field by field with Intrinsics.areEqual, so two null fields count as equal; it must
     * use the same fields as hashCode.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UIComponentData) {
                UIComponentData other = (UIComponentData) obj;
                if (!Intrinsics.areEqual(this.key, other.key) || !Intrinsics.areEqual(this.componentData, other.componentData) || !Intrinsics.areEqual(this.type, other.type) || !Intrinsics.areEqual(this.productData, other.productData)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Standard 31-multiplier chain with null counting as 0; for example, only a key whose hash is
     * 1 gives 1·31·31·31 = 29791, and all fields null give 0.
     */
    public int hashCode() {
        String key = this.key;
        int productHash = 0;
        int keyHash = (key != null ? key.hashCode() : 0) * 31;
        ComponentData componentData = this.componentData;
        int componentHash = (keyHash + (componentData != null ? componentData.hashCode() : 0)) * 31;
        LayoutType type = this.type;
        int typeHash = (componentHash + (type != null ? type.hashCode() : 0)) * 31;
        ProductData productData = this.productData;
        if (productData != null) {
            productHash = productData.hashCode();
        }
        return typeHash + productHash;
    }

    public String toString() {
        return "UIComponentData(key=" + this.key + ", componentData=" + this.componentData + ", type=" + this.type + ", productData=" + this.productData + ")";
    }

    public UIComponentData(String key, ComponentData componentData, LayoutType type, ProductData productData) {
        this.key = key;
        this.componentData = componentData;
        this.type = type;
        this.productData = productData;
    }

    public final ComponentData getComponentData() {
        return this.componentData;
    }

    public final String getKey() {
        return this.key;
    }

    public final ProductData getProductData() {
        return this.productData;
    }

    public final LayoutType getType() {
        return this.type;
    }

    // Bits of mask mark arguments that fall back to null.
    public UIComponentData(String key, ComponentData componentData, LayoutType type, ProductData productData, int mask, DefaultConstructorMarker marker) {
        // The value 4 has no effect, so type is always passed through; for example, mask 9 nulls
        // key and productData.
        this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : componentData, type, (mask & 8) != 0 ? null : productData);
    }
}
