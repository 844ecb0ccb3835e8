/*
 * Holds one merchant card: a title, summary, image, optional button text and drawable, a data
 * type, an optional action and a background value. The main constructor rejects a null title,
 * summary, image or dataType. The masked constructor fills omitted arguments with defaults and
 * then delegates to the main one. Only action and buttonText can change after construction, and
 * both feed equals and hashCode, so a card must not be mutated while it is an element of a HashSet
 * or a key in a HashMap.
 */
package com.valritor.android.merchant;

import com.valritor.android.R;
import com.valritor.android.assets.FbSettingItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CardData {
    /**
     * May be null and can be replaced through setAction; the masked constructor defaults it to
     * null.
     */
    private MerchantAction action;
    /**
     * When bit 128 is set in the masked constructor, this defaults to the
     * R.drawable.orange_gradient resource id.
     */
    private final int backgroundColor;
    private String buttonText;
    /**
     * Nullable, and compared in equals and hashed, so two cards that differ only in this drawable
     * are unequal.
     */
    private final Integer buttonDrawable;
    private String dataType;
    private final FbSettingItem image;
    private final String summary;
    private final String title;

    /**
     * buttonText, buttonDrawable and action may be null; the other reference parameters fail fast
     * through checkNotNullParameter before any field is assigned.
     */
    public CardData(String title, String summary, FbSettingItem image, String buttonText, String dataType, Integer buttonDrawable, MerchantAction action, int backgroundColor) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(summary, "summary");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(dataType, "dataType");
        this.title = title;
        this.summary = summary;
        this.image = image;
        this.buttonText = buttonText;
        this.dataType = dataType;
        this.buttonDrawable = buttonDrawable;
        this.action = action;
        this.backgroundColor = backgroundColor;
    }

    public final MerchantAction getAction() {
        return this.action;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getDataType() {
        return this.dataType;
    }

    public final FbSettingItem getImage() {
        return this.image;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setAction(MerchantAction action) {
        this.action = action;
    }

    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    // Each set bit in mask selects the default value for that parameter
    public CardData(String title, String summary, FbSettingItem image, String buttonText, String dataType, Integer buttonDrawable, MerchantAction action, int backgroundColor, int mask, DefaultConstructorMarker marker) {
        // Bits are 1 title, 2 summary, 8 buttonText, 16 dataType, 32 buttonDrawable, 64 action and
        // 128 backgroundColor. Bit 4 is never tested, so image is always taken as passed. For
        // example, mask 72 (8 + 64) keeps title and summary but replaces buttonText and action
        // with null.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : summary, image, (mask & 8) != 0 ? null : buttonText, (mask & 16) != 0 ? "" : dataType, (mask & 32) != 0 ? null : buttonDrawable, (mask & 64) != 0 ? null : action, (mask & 128) != 0 ? R.drawable.orange_gradient : backgroundColor);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CardData) {
                CardData cardData = (CardData) obj;
                // Compares all eight fields; areEqual treats two nulls as equal, and
                // backgroundColor is compared as a primitive.
                if (Intrinsics.areEqual(this.title, cardData.title) && Intrinsics.areEqual(this.summary, cardData.summary) && Intrinsics.areEqual(this.image, cardData.image) && Intrinsics.areEqual(this.buttonText, cardData.buttonText) && Intrinsics.areEqual(this.dataType, cardData.dataType) && Intrinsics.areEqual(this.buttonDrawable, cardData.buttonDrawable) && Intrinsics.areEqual(this.action, cardData.action) && this.backgroundColor == cardData.backgroundColor) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        int i = 0;
        // Folds the fields in constructor order, multiplying the running value by 31 before each
        // addition; a null field adds 0. For example, with every reference null and
        // backgroundColor 5, the result is 5.
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String summary = this.summary;
        int hashCode2 = (hashCode + (summary != null ? summary.hashCode() : 0)) * 31;
        FbSettingItem fbSettingItem = this.image;
        int hashCode3 = (hashCode2 + (fbSettingItem != null ? fbSettingItem.hashCode() : 0)) * 31;
        String buttonText = this.buttonText;
        int hashCode4 = (hashCode3 + (buttonText != null ? buttonText.hashCode() : 0)) * 31;
        String dataType = this.dataType;
        int hashCode5 = (hashCode4 + (dataType != null ? dataType.hashCode() : 0)) * 31;
        Integer buttonDrawable = this.buttonDrawable;
        int hashCode6 = (hashCode5 + (buttonDrawable != null ? buttonDrawable.hashCode() : 0)) * 31;
        MerchantAction merchantAction = this.action;
        if (merchantAction != null) {
            i = merchantAction.hashCode();
        }
        // backgroundColor is added last without a further multiply, and int overflow simply wraps.
        return ((hashCode6 + i) * 31) + this.backgroundColor;
    }

    @Override
    public String toString() {
        return "CardData(title=" + this.title + ", summary=" + this.summary + ", image=" + this.image + ", buttonText=" + this.buttonText + ", dataType=" + this.dataType + ", buttonDrawable=" + this.buttonDrawable + ", action=" + this.action + ", backgroundColor=" + this.backgroundColor + ")";
    }
}
