/*
 * Wraps a list of tag line strings, with equality, hashing and text form all taken from that one
 * list.
 */
package com.valritor.android.customer.feed.logo;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TagLineData {
    private final List<String> tagLines;

    public TagLineData(List<String> tagLines) {
        this.tagLines = tagLines;
    }

    // Default-argument constructor: bit 1 of mask selects an empty list.
    public TagLineData(List tagLines, int mask, DefaultConstructorMarker marker) {
        // With bit 1 set, the no-argument constructor gets an empty list.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : tagLines);
    }

    public TagLineData() {
        this(null, 1, null);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Intrinsics.areEqual handles null on either side, so two instances holding null lists
            // compare equal.
            if (!(obj instanceof TagLineData) || !Intrinsics.areEqual(this.tagLines, ((TagLineData) obj).tagLines)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public int hashCode() {
        List<String> list = this.tagLines;
        // A null list hashes to 0; an empty list hashes to 1 under the List contract.
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "TagLineData(tagLines=" + this.tagLines + ")";
    }
}
