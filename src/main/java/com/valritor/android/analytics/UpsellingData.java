/*
 * Immutable value holding upselling content: an image list, image descriptions, a point style,
 * point texts and a content combination, all nullable. Equality, hashing and toString cover all
 * five fields. A masked constructor lets callers null out any subset, and the no-argument
 * constructor nulls all five. component1 to component4 return the first four fields in constructor
 * order.
 */
package com.valritor.android.analytics;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpsellingData {
    @Nullable
    private final List<String> image;

    @Nullable
    private final List<Object> imageDesc;

    @Nullable
    private final PointType pointType;

    @Nullable
    private final List<String> points;

    @Nullable
    private final AnalyticsEvent2 upsellingCombination;

    /**
     * Mask 31 is 1+2+4+8+16, so every field starts null.
     */
    public UpsellingData() {
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Each mask bit nulls one argument in declaration order: 1 image, 2 pointType, 4 points, 8
     * upsellingCombination, 16 imageDesc. E.g. mask 6 keeps image, upsellingCombination and
     * imageDesc and nulls pointType and points. marker is ignored.
     */
    public UpsellingData(List image, PointType pointType, List points, AnalyticsEvent2 upsellingCombination, List imageDesc, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : image,
                (mask & 2) != 0 ? null : pointType,
                (mask & 4) != 0 ? null : points,
                (mask & 8) != 0 ? null : upsellingCombination,
                (mask & 16) != 0 ? null : imageDesc);
    }

    /**
     * Stores the lists as given, with no copy, so later changes a caller makes to them show
     * through the component getters, equals and hashCode.
     */
    public UpsellingData(@Nullable List<String> image, @Nullable PointType pointType, @Nullable List<String> points, @Nullable AnalyticsEvent2 upsellingCombination, @Nullable List<Object> imageDesc) {
        this.image = image;
        this.pointType = pointType;
        this.points = points;
        this.upsellingCombination = upsellingCombination;
        this.imageDesc = imageDesc;
    }

    @Nullable
    public final List<String> component1() {
        return this.image;
    }

    @Nullable
    public final PointType component2() {
        return this.pointType;
    }

    @Nullable
    public final List<String> component3() {
        return this.points;
    }

    @Nullable
    public final AnalyticsEvent2 component4() {
        return this.upsellingCombination;
    }

    /**
     * True for the same reference, or for another UpsellingData whose five fields are pairwise
     * equal under the null-safe Intrinsics.areEqual, so two null fields count as equal. Any other
     * type, including null, gives false.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof UpsellingData) {
                UpsellingData that = (UpsellingData) other;
                if (Intrinsics.areEqual(this.image, that.image) && Intrinsics.areEqual(this.pointType, that.pointType) && Intrinsics.areEqual(this.points, that.points) && Intrinsics.areEqual(this.upsellingCombination, that.upsellingCombination) && Intrinsics.areEqual(this.imageDesc, that.imageDesc)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds each field's hash with multiplier 31 in the order image, pointType, points,
     * upsellingCombination, imageDesc, using 0 for null. The all-null object from the no-argument
     * constructor hashes to 0, since every step is (0 + 0) * 31. It matches equals, which compares
     * the same five fields.
     */
    @Override
    public int hashCode() {
        List<String> image = this.image;
        int result = (image != null ? image.hashCode() : 0) * 31;
        PointType pointType = this.pointType;
        result = (result + (pointType != null ? pointType.hashCode() : 0)) * 31;
        List<String> points = this.points;
        result = (result + (points != null ? points.hashCode() : 0)) * 31;
        AnalyticsEvent2 upsellingCombination = this.upsellingCombination;
        result = (result + (upsellingCombination != null ? upsellingCombination.hashCode() : 0)) * 31;
        List<Object> imageDesc = this.imageDesc;
        return result + (imageDesc != null ? imageDesc.hashCode() : 0);
    }

    /**
     * Labels the output UpsellingComponent and prints all five fields in constructor order, with
     * the image descriptions last.
     */
    @Override
    @NotNull
    public String toString() {
        return "UpsellingComponent(image=" + this.image + ", pointType=" + this.pointType + ", points=" + this.points + ", upsellingCombination=" + this.upsellingCombination + ", imageDesc=" + this.imageDesc + ")";
    }
}
