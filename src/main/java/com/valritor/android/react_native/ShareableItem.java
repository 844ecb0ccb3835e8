/*
 * Immutable name-and-image pair whose equality and hash depend only on those two strings, either
 * of which may be null.
 */
package com.valritor.android.react_native;

import kotlin.jvm.internal.Intrinsics;

public final class ShareableItem {
    private final String image;
    private final String name;

    public final String getName() {
        return this.name;
    }

    public final String getImage() {
        return this.image;
    }

    @Override
    public String toString() {
        return "ShareableItem(name=" + this.name + ", image=" + this.image + ")";
    }

    @Override
    public int hashCode() {
        String str = this.name;
        int i = 0;
        // The hash is 31 times the name hash plus the image hash, with null counting as 0. For a
        // null name and image "x", that is 0 * 31 + 120 = 120.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.image;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShareableItem) {
                ShareableItem shareableItem = (ShareableItem) obj;
                // Intrinsics.areEqual treats two nulls as equal, so two items with both fields
                // null are equal.
                if (Intrinsics.areEqual(this.name, shareableItem.name) && Intrinsics.areEqual(this.image, shareableItem.image)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public ShareableItem(String name, String image) {
        this.name = name;
        this.image = image;
    }
}
