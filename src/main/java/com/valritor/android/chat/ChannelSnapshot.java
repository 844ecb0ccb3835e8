/*
 * Holds a nullable logo URL and store id. @Keep retains the class when code is shrunk, and the
 * no-argument constructor leaves both values null.
 */
package com.valritor.android.chat;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class ChannelSnapshot {
    private final String logoUrl;
    private final String storeId;

    public ChannelSnapshot(String logoUrl, String storeId) {
        this.logoUrl = logoUrl;
        this.storeId = storeId;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    public final String getStoreId() {
        return this.storeId;
    }

    // Kotlin default-arguments constructor: each set bit of mask leaves that value null.
    public ChannelSnapshot(String logoUrl, String storeId, int mask, DefaultConstructorMarker marker) {
        // Bit 0 clears logoUrl and bit 1 clears storeId, so mask 3 from the no-argument
        // constructor gives null for both.
        this((mask & 1) != 0 ? null : logoUrl, (mask & 2) != 0 ? null : storeId);
    }

    public ChannelSnapshot() {
        this(null, null, 3, null);
    }
}
