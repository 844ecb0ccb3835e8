/*
 * Holds one map of channel snapshots keyed by string, with equality, hashing and text form all
 * taken from that map alone.
 */
package com.valritor.android.customer.feed.logo;

import com.valritor.android.chat.ChannelSnapshot;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LogoData {
    private final Map<String, ChannelSnapshot> channels;

    public LogoData(Map<String, ChannelSnapshot> channels) {
        this.channels = channels;
    }

    public final Map<String, ChannelSnapshot> getChannels() {
        return this.channels;
    }

    // Default-argument constructor: bit 1 of mask selects a new empty map.
    public LogoData(Map channels, int mask, DefaultConstructorMarker marker) {
        // The no-argument constructor passes mask 1, so each such instance gets its own new
        // LinkedHashMap, which iterates in insertion order.
        this((mask & 1) != 0 ? new LinkedHashMap() : channels);
    }

    public LogoData() {
        this(null, 1, null);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Intrinsics.areEqual treats two null maps as equal, so both branches agree on null
            // fields.
            if (!(obj instanceof LogoData) || !Intrinsics.areEqual(this.channels, ((LogoData) obj).channels)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public int hashCode() {
        Map<String, ChannelSnapshot> map = this.channels;
        // A null map hashes to 0, matching equals, which treats two null maps as equal.
        if (map != null) {
            return map.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "LogoData(channels=" + this.channels + ")";
    }
}
