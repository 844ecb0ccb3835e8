/*
 * An immutable triple of title, description and MediaAsset, compared and hashed by all three
 * values. The constructor rejects a null in any field, so the null branches in hashCode never
 * yield 0 for an object built here.
 */
package com.valritor.android.channels.facebook;

import com.valritor.android.assets.FbSettingItem;

import kotlin.jvm.internal.Intrinsics;

public final class StepInfo {

    private final FbSettingItem asset;
    private final String description;
    private final String title;

    public StepInfo(String title, String description, FbSettingItem asset) {
        // The checks run in parameter order, so a null title is reported before a null description
        // or asset.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(asset, "asset");
        this.title = title;
        this.description = description;
        this.asset = asset;
    }

    public final FbSettingItem getAsset() {
        return this.asset;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StepInfo) {
                StepInfo stepInfo = (StepInfo) obj;
                // Intrinsics.areEqual defers to equals, so equality also depends on how MediaAsset
                // defines equals.
                if (Intrinsics.areEqual(this.title, stepInfo.title) && Intrinsics.areEqual(this.description, stepInfo.description) && Intrinsics.areEqual(this.asset, stepInfo.asset)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String titleValue = this.title;
        int assetHash = 0;
        // Folds as (31 * h(title) + h(description)) * 31 + h(asset). For example, title "a" (97)
        // and description "b" (98) give (3007 + 98) * 31 = 96255, plus the asset's hash.
        int hashCode = (titleValue != null ? titleValue.hashCode() : 0) * 31;
        String descriptionValue = this.description;
        int hashCode2 = (hashCode + (descriptionValue != null ? descriptionValue.hashCode() : 0)) * 31;
        FbSettingItem mediaAsset = this.asset;
        if (mediaAsset != null) {
            assetHash = mediaAsset.hashCode();
        }
        return hashCode2 + assetHash;
    }

    @Override
    public String toString() {
        return "Step(title=" + this.title + ", description=" + this.description + ", asset=" + this.asset + ")";
    }
}
