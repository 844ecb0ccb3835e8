/*
 * Holds one choice shown by MediaSelectionView: an optional title, subtitle and icon resource, a
 * key, and selected and inactive flags. Only the selected flag can change, and the view sets or
 * clears it on clicks. equals and hashCode cover all six fields, isSelected included, so an
 * option's hash changes whenever its selection flips.
 */
package com.valritor.android.uiComponents;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaOption {
    private final Integer icon;
    private final String key;
    private final String subTitle;
    private final String title;
    private final boolean isInactive;
    private boolean isSelected;

    public MediaOption() {
        // Mask 63 sets all six low bits (1+2+4+8+16+32), so every field takes its default: null
        // title, subtitle and icon, an empty-string key, and both flags false.
        this(null, null, null, false, false, null, 63, null);
    }

    public MediaOption(String title, String subTitle, String key, boolean isSelected, boolean isInactive, Integer icon) {
        this.title = title;
        this.subTitle = subTitle;
        this.key = key;
        this.isSelected = isSelected;
        this.isInactive = isInactive;
        this.icon = icon;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public MediaOption(String title, String subTitle, String key, boolean isSelected, boolean isInactive, Integer icon, int mask, DefaultConstructorMarker marker) {
        // Each set bit swaps its argument for a default: 1 title, 2 subtitle, 4 key, 8 isSelected,
        // 16 isInactive, 32 icon. For example, mask 6 keeps the title and sets the subtitle to
        // null and the key to an empty string.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : subTitle, (mask & 4) != 0 ? "" : key, (mask & 8) != 0 ? false : isSelected, (mask & 16) != 0 ? false : isInactive, (mask & 32) != 0 ? null : icon);
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getKey() {
        return this.key;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final boolean isInactive() {
        return this.isInactive;
    }

    public final Integer getIcon() {
        return this.icon;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MediaOption) {
                MediaOption mediaOption = (MediaOption) obj;
                // Nullable fields are compared with Intrinsics.areEqual, which counts two nulls as
                // equal.
                if (!Intrinsics.areEqual(this.title, mediaOption.title) || !Intrinsics.areEqual(this.subTitle, mediaOption.subTitle) || !Intrinsics.areEqual(this.key, mediaOption.key) || this.isSelected != mediaOption.isSelected || this.isInactive != mediaOption.isInactive || !Intrinsics.areEqual(this.icon, mediaOption.icon)) {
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
        String title = this.title;
        // Folds the fields in declaration order with multiplier 31; a null counts as 0 and a
        // boolean as 1 or 0.
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String subTitle = this.subTitle;
        int hashCode2 = (hashCode + (subTitle != null ? subTitle.hashCode() : 0)) * 31;
        String key = this.key;
        int hashCode3 = (hashCode2 + (key != null ? key.hashCode() : 0)) * 31;
        int hashCode4 = (hashCode3 + (this.isSelected ? 1 : 0)) * 31;
        int hashCode5 = (hashCode4 + (this.isInactive ? 1 : 0)) * 31;
        Integer icon = this.icon;
        return hashCode5 + (icon != null ? icon.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SelectionButton(title=" + this.title + ", subTitle=" + this.subTitle + ", key=" + this.key + ", isSelected=" + this.isSelected + ", isInactive=" + this.isInactive + ", icon=" + this.icon + ")";
    }
}
