/*
 * Holds one row of a plan comparison: a feature name plus one FeatureValue each for the ultimate,
 * VIP and free plans. All four are fixed at construction and read back through getters. The masked
 * constructor supplies defaults for the no-argument form. equals and hashCode both work over the
 * same four fields, so two rows with equal content behave as the same key in hashed collections.
 */
package com.valritor.android.subscriptions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureRow {
    private final String featureName;
    private final FeatureValue ultimateFeature;
    private final FeatureValue vipFeature;
    private final FeatureValue freeFeature;

    public FeatureRow(String featureName, FeatureValue ultimateFeature, FeatureValue vipFeature, FeatureValue freeFeature) {
        this.featureName = featureName;
        this.ultimateFeature = ultimateFeature;
        this.vipFeature = vipFeature;
        this.freeFeature = freeFeature;
    }

    public final String getFeatureName() {
        return this.featureName;
    }

    public final FeatureValue getFreeFeature() {
        return this.freeFeature;
    }

    public final FeatureValue getUltimateFeature() {
        return this.ultimateFeature;
    }

    public final FeatureValue getVipFeature() {
        return this.vipFeature;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public FeatureRow(String featureName, FeatureValue ultimateFeature, FeatureValue vipFeature, FeatureValue freeFeature, int mask, DefaultConstructorMarker marker) {
        // Each default is a new all-null FeatureValue built with mask 7, so a defaulted row never
        // shares cells with another row.
        this((mask & 1) != 0 ? "" : featureName, (mask & 2) != 0 ? new FeatureValue(null, null, null, 7, null) : ultimateFeature, (mask & 4) != 0 ? new FeatureValue(null, null, null, 7, null) : vipFeature, (mask & 8) != 0 ? new FeatureValue(null, null, null, 7, null) : freeFeature);
    }

    /**
     * Mask 15 sets bits 1, 2, 4 and 8. The name becomes "" and all three plan cells become empty
     * FeatureValue objects, so no field is left null.
     */
    public FeatureRow() {
        this(null, null, null, null, 15, null);
    }

    /**
     * Compares field by field with Intrinsics.areEqual, which treats two nulls as equal. The same
     * reference returns true before any field is read.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FeatureRow) {
                FeatureRow featureRow = (FeatureRow) obj;
                if (!Intrinsics.areEqual(this.featureName, featureRow.featureName) || !Intrinsics.areEqual(this.ultimateFeature, featureRow.ultimateFeature) || !Intrinsics.areEqual(this.vipFeature, featureRow.vipFeature) || !Intrinsics.areEqual(this.freeFeature, featureRow.freeFeature)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds the four field hashes with multiplier 31, in field order, with a null field counting
     * as 0. For example, if every field were null the result is ((0*31+0)*31+0)*31+0 = 0.
     */
    @Override
    public int hashCode() {
        String name = this.featureName;
        int freeHash = 0;
        int nameHash = (name != null ? name.hashCode() : 0) * 31;
        FeatureValue ultimate = this.ultimateFeature;
        int ultimateHash = (nameHash + (ultimate != null ? ultimate.hashCode() : 0)) * 31;
        FeatureValue vip = this.vipFeature;
        int vipHash = (ultimateHash + (vip != null ? vip.hashCode() : 0)) * 31;
        FeatureValue free = this.freeFeature;
        if (free != null) {
            freeHash = free.hashCode();
        }
        return vipHash + freeHash;
    }

    @Override
    public String toString() {
        // The output starts with the label SubscriptionTable, not the class name, so log searches
        // must use that text.
        return "SubscriptionTable(featureName=" + this.featureName + ", ultimateFeature=" + this.ultimateFeature + ", vipFeature=" + this.vipFeature + ", freeFeature=" + this.freeFeature + ")";
    }
}
