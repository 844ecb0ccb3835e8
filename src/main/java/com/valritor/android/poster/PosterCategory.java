/*
 * Value holder for a poster category chip: a title plus a mutable selected flag, with equality and
 * hashing built from both fields.
 */
package com.valritor.android.poster;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PosterCategory {
    private final String title;
    private boolean selected;

    public PosterCategory(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Kotlin default-argument form: mask bit 1 replaces title with an empty string and bit 2
     * replaces selected with false, so the no-argument constructor's mask 3 yields ("", false).
     */
    public PosterCategory(String title, boolean selected, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? false : selected);
    }

    public PosterCategory() {
        this(null, false, 3, null);
    }

    @Override
    public String toString() {
        return "PosterCategoriesSelection(title=" + this.title + ", isSelected=" + this.selected + ")";
    }

    @Override
    public int hashCode() {
        // The result is title's hash times 31, plus 1 when selected; a null title counts as 0, so
        // (null, true) hashes to 1.
        String str = this.title;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean isSelected = this.selected;
        if (isSelected) {
            isSelected = true;
        }
        return hashCode + (isSelected ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // Since selected takes part in equality and hashing, calling setSelected on a category
        // stored in a hash set or used as a map key makes it unfindable there.
        if (this != obj) {
            if (obj instanceof PosterCategory) {
                PosterCategory posterCategory = (PosterCategory) obj;
                if (!Objects.equals(this.title, posterCategory.title) || this.selected != posterCategory.selected) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
