/*
 * Holds the data for one single-image feed entry: a height, an image URL, two dimension values and
 * a list of feed actions. Equality, hashing and text form cover all five fields in declaration
 * order. Missing values are allowed, since every field is nullable.
 */
package com.valritor.android.customer.feed.singleimage;

import com.valritor.android.customer.feed.adapters.FeedAction;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SingleImageData {
    private final Integer height;
    private final String url;
    private final Integer dimenX;
    private final Integer dimenY;
    private final List<FeedAction> actions;

    public SingleImageData(Integer height, String url, Integer dimenX, Integer dimenY, List<FeedAction> actions) {
        this.height = height;
        this.url = url;
        this.dimenX = dimenX;
        this.dimenY = dimenY;
        this.actions = actions;
    }

    // Default-argument constructor: each set bit of mask marks a parameter that falls back to its default.
    public SingleImageData(Integer height, String url, Integer dimenX, Integer dimenY, List actions, int mask, DefaultConstructorMarker marker) {
        // The mask bits 1, 2, 4, 8 and 16 match the five parameters in order. dimenX and dimenY
        // default to 0, while height, url and actions default to null.
        this((mask & 1) != 0 ? null : height, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? Integer.valueOf(0) : dimenX, (mask & 8) != 0 ? Integer.valueOf(0) : dimenY, (mask & 16) != 0 ? null : actions);
    }

    public SingleImageData() {
        // Mask 31 sets all five bits, giving null height, url and actions and zero for both
        // dimensions.
        this(null, null, null, null, null, 31, null);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SingleImageData) {
                SingleImageData singleImageData = (SingleImageData) obj;
                // Every field is compared with Intrinsics.areEqual, so a null field equals only
                // another null in the same field.
                if (Intrinsics.areEqual(this.height, singleImageData.height) && Intrinsics.areEqual(this.url, singleImageData.url) && Intrinsics.areEqual(this.dimenX, singleImageData.dimenX) && Intrinsics.areEqual(this.dimenY, singleImageData.dimenY) && Intrinsics.areEqual(this.actions, singleImageData.actions)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Integer num = this.height;
        int hashCode = num != null ? num.hashCode() : 0;
        String str = this.url;
        int hashCode2 = str != null ? str.hashCode() : 0;
        Integer num2 = this.dimenX;
        int hashCode3 = num2 != null ? num2.hashCode() : 0;
        Integer num3 = this.dimenY;
        int hashCode4 = num3 != null ? num3.hashCode() : 0;
        List<FeedAction> list = this.actions;
        // This folds each field's hash with a factor of 31, using 0 for null. For the no-argument
        // instance every part is 0 (Integer 0 hashes to 0), so the result is 0.
        return (((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return "SingleImageData(height=" + this.height + ", url=" + this.url + ", dimenX=" + this.dimenX + ", dimenY=" + this.dimenY + ", actions=" + this.actions + ")";
    }
}
