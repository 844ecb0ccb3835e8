/*
 * Holds the content of one upsell screen: title, description, subheader, image list, aspect ratio
 * and two UpsellingData sections. All fields are final and are set once by the constructor.
 * Equality and hashing cover all seven fields, so two instances built from equal values compare
 * equal and hash alike.
 */
package com.valritor.android.analytics;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UpsellingModel {
    private final String title;

    private final List<String> image;

    private final float aspectRatio;

    private final String description;

    private final UpsellingData benefitsComponents;

    private final UpsellingData howToUseComponents;

    private final String subHeader;

    public final UpsellingData getBenefitsComponents() {
        return this.benefitsComponents;
    }

    public final String getDescription() {
        return this.description;
    }

    public final UpsellingData getHowToUseComponents() {
        return this.howToUseComponents;
    }

    public final List<String> getImage() {
        return this.image;
    }

    public final String getSubHeader() {
        return this.subHeader;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Nothing is checked or copied here, so the image list is stored as passed and later changes
     * the caller makes to that list show through getImage.
     */
    public UpsellingModel(String title, String description, List<String> image, String subHeader, float aspectRatio, UpsellingData benefitsComponents, UpsellingData howToUseComponents) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.subHeader = subHeader;
        this.aspectRatio = aspectRatio;
        this.benefitsComponents = benefitsComponents;
        this.howToUseComponents = howToUseComponents;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UpsellingModel) {
                UpsellingModel upsellingModel = (UpsellingModel)o;
                // Aspect ratios are compared with Float.compareTo rather than ==, so NaN equals
                // NaN and 0.0f differs from -0.0f. The other six fields use null-tolerant
                // equality.
                if (Intrinsics.areEqual(this.title, upsellingModel.title) && Intrinsics.areEqual(this.description, upsellingModel.description) && Intrinsics.areEqual(this.image, upsellingModel.image) && Intrinsics.areEqual(this.subHeader, upsellingModel.subHeader) && Float.valueOf(this.aspectRatio).compareTo(Float.valueOf(upsellingModel.aspectRatio)) == 0 && Intrinsics.areEqual(this.benefitsComponents, upsellingModel.benefitsComponents) && Intrinsics.areEqual(this.howToUseComponents, upsellingModel.howToUseComponents))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.title;
        int i = 0;
        int j = (str != null) ? str.hashCode() : 0;
        str = this.description;
        int k = (str != null) ? str.hashCode() : 0;
        List list = this.image;
        int m = (list != null) ? list.hashCode() : 0;
        str = this.subHeader;
        int n = (str != null) ? str.hashCode() : 0;
        // floatToIntBits agrees with the compareTo test in equals, which keeps hash and equality
        // consistent for NaN and signed zero.
        int i1 = Float.floatToIntBits(this.aspectRatio);
        UpsellingData upsellingData1 = this.benefitsComponents;
        int i2 = (upsellingData1 != null) ? upsellingData1.hashCode() : 0;
        UpsellingData upsellingData2 = this.howToUseComponents;
        if (upsellingData2 != null)
            i = upsellingData2.hashCode();
        // Folds the seven parts with multiplier 31 in field order, with a null field counting as
        // 0. The int arithmetic may overflow and wrap, which only changes the hash value.
        return (((((((j * 31 + k) * 31 + m) * 31 + n) * 31 + i1) * 31 + i2) * 31 + i));
    }

    @Override
    public String toString() {
        // aspectRatio is the only field without a getter, but it is still printed here.
        return "UpsellingModel(title=" + this.title + ", description=" + this.description + ", image=" + this.image + ", subHeader=" + this.subHeader + ", aspectRatio=" + this.aspectRatio + ", benefitsComponents=" + this.benefitsComponents + ", howToUseComponents=" + this.howToUseComponents + ")";
    }
}
