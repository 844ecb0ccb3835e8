/*
 * Holds one row of a picker list: an id, a title, a description line, an optional photo, tag, icon
 * and combinations, and flags for the "all" row and for selection. Of these, only the description
 * and the selected flag are changed after construction, through setDescription or setSearchText
 * and setSelected. equals and hashCode take in all nine fields, so two rows with the same id but
 * different text or selection are unequal, and a row's hash changes when either mutable field
 * changes. The short constructor and the mask constructor both end in the full one, which rejects
 * a null title or description.
 */
package com.valritor.android.options;

import com.valritor.android.models.Combination;
import com.valritor.android.models.ItemPhoto;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PickerItem {

    /**
     * Returned by both getItemId and getId; compared first in equals and the seed of hashCode as
     * itemId * 31.
     */
    private final int itemId;
    private final String title;
    /**
     * Not final so setDescription and setSearchText can replace it; it stays non-null because the
     * constructor and the setter both reject null.
     */
    private String description;
    private final ItemPhoto photo;
    private final String tag;
    /**
     * No setter touches it, so it keeps the value given to the constructor.
     */
    private boolean isAll;
    private boolean isSelected;
    /**
     * A nullable Integer, so null, apart from every int value, means none was given.
     */
    private final Integer iconDrawable;
    /**
     * May be null, and the short constructor leaves it null; equals treats null and an empty list
     * as different.
     */
    private final List<Combination> combinations;

    public final List<Combination> getCombinations() {
        return this.combinations;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        // Rejects null at once, keeping the same non-null rule the constructor sets.
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    /** The catalog sheets' spelling of setDescription: the text under the row's title. */
    public final void setSearchText(String text) {
        setDescription(text);
    }

    public final Integer getIconDrawable() {
        return this.iconDrawable;
    }

    /** The row's id, the item's or catalog's id. */
    public final int getId() {
        return getItemId();
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final ItemPhoto getPhoto() {
        return this.photo;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isAll() {
        return this.isAll;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean selected) {
        // This also changes hashCode, so a row used as a key in a hash-based set or map is not
        // found again after toggling.
        this.isSelected = selected;
    }

    /** A plain row: no tag, not the "all" row, not selected, no icon and no combinations. */
    public PickerItem(int itemId, String title, String description, ItemPhoto photo) {
        this(itemId, title, description, photo, null, false, false, null, null);
    }

    /**
     * Only title and description are null-checked; photo, tag, iconDrawable and combinations may
     * be null.
     */
    public PickerItem(int itemId, String title, String description, ItemPhoto photo, String tag, boolean isAll, boolean isSelected, Integer iconDrawable, List<Combination> combinations) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.itemId = itemId;
        this.title = title;
        this.description = description;
        this.photo = photo;
        this.tag = tag;
        this.isAll = isAll;
        this.isSelected = isSelected;
        this.iconDrawable = iconDrawable;
        this.combinations = combinations;
    }

    /**
     * Each set bit swaps one argument for its default: 8 photo, 16 tag, 32 isAll, 64 isSelected,
     * 128 iconDrawable, 256 combinations, the default being null or false. Bits 1, 2 and 4 are not
     * read, so id, title and description always pass through. Example: mask 24 (8 + 16) drops
     * photo and tag and keeps the rest. marker is not read.
     */
    public PickerItem(int itemId, String title, String description, ItemPhoto photo, String tag, boolean isAll, boolean isSelected, Integer iconDrawable, List combinations, int mask, DefaultConstructorMarker marker) {
        this(itemId, title, description, (mask & 8) != 0 ? null : photo, (mask & 16) != 0 ? null : tag, (mask & 32) != 0 ? false : isAll, (mask & 64) != 0 ? false : isSelected, (mask & 128) != 0 ? null : iconDrawable, (mask & 256) != 0 ? null : combinations);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PickerItem) {
                PickerItem pickerItem = (PickerItem) obj;
                // Fields are compared in declaration order, and Intrinsics.areEqual counts two
                // nulls as equal, so two rows that both lack a photo match on that field.
                if (this.itemId != pickerItem.itemId || !Intrinsics.areEqual(this.title, pickerItem.title) || !Intrinsics.areEqual(this.description, pickerItem.description) || !Intrinsics.areEqual(this.photo, pickerItem.photo) || !Intrinsics.areEqual(this.tag, pickerItem.tag) || this.isAll != pickerItem.isAll || this.isSelected != pickerItem.isSelected || !Intrinsics.areEqual(this.iconDrawable, pickerItem.iconDrawable) || !Intrinsics.areEqual(this.combinations, pickerItem.combinations)) {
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
        // A 31-multiplier chain over the nine fields: each step adds a field's hash and multiplies
        // by 31, nulls add 0 and booleans add 1 or 0. Example: isSelected is followed by two
        // multiplications by 31, so switching it from false to true adds 31 * 31 = 961 to the
        // result, before int overflow wraps it.
        int idHash = this.itemId * 31;
        String title = this.title;
        int combinationsHash = 0;
        int hashCode = (idHash + (title != null ? title.hashCode() : 0)) * 31;
        String description = this.description;
        int hashCode2 = (hashCode + (description != null ? description.hashCode() : 0)) * 31;
        ItemPhoto photo = this.photo;
        int hashCode3 = (hashCode2 + (photo != null ? photo.hashCode() : 0)) * 31;
        String tag = this.tag;
        int hashCode4 = (hashCode3 + (tag != null ? tag.hashCode() : 0)) * 31;
        int allHash = (hashCode4 + (this.isAll ? 1 : 0)) * 31;
        int selectedHash = (allHash + (this.isSelected ? 1 : 0)) * 31;
        Integer iconDrawable = this.iconDrawable;
        int hashCode5 = (selectedHash + (iconDrawable != null ? iconDrawable.hashCode() : 0)) * 31;
        List<Combination> combinations = this.combinations;
        if (combinations != null) {
            combinationsHash = combinations.hashCode();
        }
        return hashCode5 + combinationsHash;
    }

    @Override
    public String toString() {
        // Prints every field under the label PickingItem, with itemId shown as id.
        return "PickingItem(id=" + this.itemId + ", title=" + this.title + ", description=" + this.description + ", photo=" + this.photo + ", tag=" + this.tag + ", isAll=" + this.isAll + ", isSelected=" + this.isSelected + ", iconDrawable=" + this.iconDrawable + ", combinations=" + this.combinations + ")";
    }
}
