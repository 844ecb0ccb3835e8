/*
 * Pairs a PreferenceAction with a map of extra data. equals, hashCode and toString all work on
 * both fields, so two contexts match when their actions and map contents are equal.
 */
package com.valritor.android.channels.facebook;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FBContext {

    /**
     * The map is stored by reference, so later changes to the caller's map show through getData
     * and also change equals and hashCode.
     */
    private final HashMap<String, Object> data;
    private final PreferenceAction fbEvent;

    public FBContext(PreferenceAction fbEvent, HashMap<String, Object> data) {
        Intrinsics.checkNotNullParameter(fbEvent, "fbEvent");
        Intrinsics.checkNotNullParameter(data, "data");
        this.fbEvent = fbEvent;
        this.data = data;
    }

    public final HashMap<String, Object> getData() {
        return this.data;
    }

    public final PreferenceAction getFbEvent() {
        return this.fbEvent;
    }

    // Kotlin default-arguments constructor: an empty map when bit 1 of mask is set.
    public FBContext(PreferenceAction fbEvent, HashMap data, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 is tested. For example, mask 2 gives FBContext(fbEvent, new HashMap()), while
        // fbEvent is always passed through unchanged.
        this(fbEvent, (mask & 2) != 0 ? new HashMap() : data);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns true before any field comparison.
        if (this != obj) {
            if (obj instanceof FBContext) {
                FBContext other = (FBContext) obj;
                if (Intrinsics.areEqual(this.fbEvent, other.fbEvent) && Intrinsics.areEqual(this.data, other.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PreferenceAction preferenceAction = this.fbEvent;
        int dataHash = 0;
        // The result is 31 * hash(fbEvent) + hash(data). An empty HashMap hashes to 0, so a
        // context with no data hashes to 31 times its enum constant's hash.
        int hashCode = (preferenceAction != null ? preferenceAction.hashCode() : 0) * 31;
        HashMap<String, Object> hashMap = this.data;
        if (hashMap != null) {
            dataHash = hashMap.hashCode();
        }
        return hashCode + dataHash;
    }

    @Override
    public String toString() {
        return "FBContext(fbEvent=" + this.fbEvent + ", data=" + this.data + ")";
    }
}
