/*
 * Pairs a MerchantActionType with a map of parameters for it. Both are required and are compared
 * by value in equals and hashCode.
 */
package com.valritor.android.merchant;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MerchantAction {
    private final MerchantActionType actionType;
    /**
     * Stored as passed and returned directly by getData, so a caller's edits to the map show up
     * here and shift hashCode.
     */
    private final HashMap<String, Object> data;

    public MerchantAction(MerchantActionType actionType, HashMap<String, Object> data) {
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(data, "data");
        this.actionType = actionType;
        this.data = data;
    }

    public final MerchantActionType getActionType() {
        return this.actionType;
    }

    public final HashMap<String, Object> getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MerchantAction) {
                MerchantAction merchantAction = (MerchantAction) obj;
                if (Intrinsics.areEqual(this.actionType, merchantAction.actionType) && Intrinsics.areEqual(this.data, merchantAction.data)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        MerchantActionType merchantActionType = this.actionType;
        int i = 0;
        // Type hash times 31 plus the map hash; for example, a type hash of 2 and an empty HashMap
        // (hash 0) give 62.
        int hashCode = (merchantActionType != null ? merchantActionType.hashCode() : 0) * 31;
        HashMap<String, Object> hashMap = this.data;
        if (hashMap != null) {
            i = hashMap.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "MerchantAction(actionType=" + this.actionType + ", data=" + this.data + ")";
    }
}
