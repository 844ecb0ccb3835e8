/*
 * Holds a unit string and whether it is a title entry; equals, hashCode and toString all use both
 * fields.
 */
package com.valritor.android.unitselect;

import kotlin.jvm.internal.Intrinsics;

public final class UnitItem {
    private String value;
    private final boolean isTitle;

    public UnitItem(String str, boolean z) {
        this.value = str;
        this.isTitle = z;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean isTitle() {
        return this.isTitle;
    }

    @Override
    public String toString() {
        return "Units(value=" + this.value + ", isTitle=" + this.isTitle + ')';
    }

    @Override
    public int hashCode() {
        String str = this.value;
        // A null value hashes as 0, so UnitItem(null, true) hashes to 0 * 31 + 1 = 1, and
        // UnitItem("kg", false) hashes to "kg".hashCode() * 31.
        int hashCode = str != null ? str.hashCode() : 0;
        return (hashCode * 31) + (this.isTitle ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UnitItem) {
                UnitItem unitItem = (UnitItem) obj;
                // areEqual compares null-safely, so two items with null values and the same flag
                // are equal.
                if (Intrinsics.areEqual(this.value, unitItem.value) && this.isTitle == unitItem.isTitle) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
