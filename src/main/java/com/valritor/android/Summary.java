/*
 * Immutable pair of a title and an information string with value semantics: equals compares both
 * fields, hashCode combines them, and toString prints both.
 */
package com.valritor.android;

import kotlin.jvm.internal.Intrinsics;

public final class Summary {
    private final String information;
    private final String title;

    public Summary(String title, String information) {
        // A null title or information throws here, so no instance ever holds a null field.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(information, "information");
        this.title = title;
        this.information = information;
    }

    public final String getInformation() {
        return this.information;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Summary) {
                Summary summary = (Summary) obj;
                if (Intrinsics.areEqual(this.title, summary.title) && Intrinsics.areEqual(this.information, summary.information)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.title;
        int i = 0;
        // Example: title "a" (hash 97) and information "b" (hash 98) give 97 * 31 + 98 = 3105.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.information;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "Summary(title=" + this.title + ", information=" + this.information + ")";
    }
}
