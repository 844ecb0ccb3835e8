/*
 * Holds one asset's local path, global URL and optional drawable id as an immutable value compared
 * by all three fields; every constructor funnels into the three-argument one, and both link
 * getters return null.
 */
package com.valritor.android.assets;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FbSettingItem {
    private final String localPath;
    private final String globalUrl;
    private final Integer drawable;

    public final Integer getDrawable() {
        return this.drawable;
    }

    public final String getGlobalUrl() {
        return this.globalUrl;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    /** An asset of this kind carries no link, so a tap on its picture opens nothing. */
    public final String getLink() {
        return null;
    }

    /**
     * Also always null; no field backs it.
     */
    public final String getDeepLink() {
        return null;
    }

    /**
     * A null localPath or globalUrl makes checkNotNullParameter throw; a null drawable is allowed.
     */
    public FbSettingItem(String localPath, String globalUrl, Integer drawable) {
        Intrinsics.checkNotNullParameter(localPath, "localPath");
        Intrinsics.checkNotNullParameter(globalUrl, "globalUrl");
        this.localPath = localPath;
        this.globalUrl = globalUrl;
        this.drawable = drawable;
    }

    // Arguments whose bit is set in mask fall back to their defaults.
    public FbSettingItem(String localPath, String globalUrl, Integer drawable, int mask, DefaultConstructorMarker marker) {
        // With mask 7 (bits 1, 2 and 4) all three fall back, giving "", "" and null; mask 4 alone
        // keeps both paths and drops only the drawable.
        this((mask & 1) != 0 ? "" : localPath, (mask & 2) != 0 ? "" : globalUrl, (mask & 4) != 0 ? null : drawable);
    }

    /** An item with no drawable. */
    public FbSettingItem(String localPath, String globalUrl) {
        this(localPath, globalUrl, null);
    }

    public FbSettingItem() {
        // The null paths are replaced by empty strings before the null checks run, so this builds
        // an item with two empty paths and no drawable.
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FbSettingItem) {
                FbSettingItem that = (FbSettingItem) other;
                // areEqual treats two nulls as equal, so two items that both lack a drawable match
                // when their paths match.
                if (Intrinsics.areEqual(localPath, that.localPath) && Intrinsics.areEqual(globalUrl, that.globalUrl) && Intrinsics.areEqual(drawable, that.drawable)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String localPath = this.localPath;
        // Folds the fields as (a*31 + b)*31 + c with null counted as 0, keeping equal items at
        // equal hashes.
        int h = (localPath != null ? localPath.hashCode() : 0) * 31;
        String globalUrl = this.globalUrl;
        int h1 = (h + (globalUrl != null ? globalUrl.hashCode() : 0)) * 31;
        Integer drawable = this.drawable;
        return h1 + (drawable != null ? drawable.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "StaticAssetInfo(localPath=" + localPath + ", globalUrl=" + globalUrl + ", drawable=" + drawable + ")";
    }
}
