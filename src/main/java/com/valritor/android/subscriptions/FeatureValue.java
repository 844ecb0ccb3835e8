/*
 * Describes what one plan offers for one feature: an optional title, an optional description and
 * an optional FeatureMark. Any of the three may be null, and callers choose which to fill through
 * the masked constructor. Instances never change after construction and compare by value over all
 * three fields.
 */
package com.valritor.android.subscriptions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureValue {
    private final String desc;
    private final String title;
    private final FeatureMark type;

    public FeatureValue(String title, String desc, FeatureMark type) {
        this.title = title;
        this.desc = desc;
        this.type = type;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getTitle() {
        return this.title;
    }

    public final FeatureMark getType() {
        return this.type;
    }

    // Each bit set in mask replaces the matching argument with null.
    public FeatureValue(String title, String desc, FeatureMark type, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (bits 2 and 4) keeps only title, mask 3 keeps only type, mask 1
        // keeps desc and type, and mask 4 keeps title and desc.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : desc, (mask & 4) != 0 ? null : type);
    }

    /**
     * Mask 7 sets all three bits, so title, desc and type all start as null.
     */
    public FeatureValue() {
        this(null, null, null, 7, null);
    }

    /**
     * Equal only when title, desc and type match. Intrinsics.areEqual makes two null fields count
     * as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FeatureValue) {
                FeatureValue featureValue = (FeatureValue) obj;
                if (!Intrinsics.areEqual(this.title, featureValue.title) || !Intrinsics.areEqual(this.desc, featureValue.desc) || !Intrinsics.areEqual(this.type, featureValue.type)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Combines title, desc and type hashes with multiplier 31 in that order, with null counting as
     * 0. This matches the fields equals compares.
     */
    @Override
    public int hashCode() {
        String titleValue = this.title;
        int typeHash = 0;
        int titleHash = (titleValue != null ? titleValue.hashCode() : 0) * 31;
        String descValue = this.desc;
        int descHash = (titleHash + (descValue != null ? descValue.hashCode() : 0)) * 31;
        FeatureMark mark = this.type;
        if (mark != null) {
            typeHash = mark.hashCode();
        }
        return descHash + typeHash;
    }

    @Override
    public String toString() {
        // The label printed is SubscriptionTableItem rather than the class name.
        return "SubscriptionTableItem(title=" + this.title + ", desc=" + this.desc + ", type=" + this.type + ")";
    }
}
