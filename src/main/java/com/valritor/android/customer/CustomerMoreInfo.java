/*
 * An immutable pair of a display title and the CustomerInfoField it stands for, with equality
 * based on its values.
 */
package com.valritor.android.customer;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerMoreInfo {
    private final CustomerInfoField key;
    private final String title;

    public CustomerMoreInfo(String str, CustomerInfoField customerInfoField) {
        this.title = str;
        this.key = customerInfoField;
    }

    public final CustomerInfoField getKey() {
        return this.key;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CustomerMoreInfo) {
                CustomerMoreInfo other = (CustomerMoreInfo) obj;
                // Two instances are equal when Intrinsics.areEqual holds both for their titles and for their keys.
                return Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.key, other.key);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.title;
        int i = 0;
        // A null part adds 0. The hash is the title's hash times 31 plus the key's hash, so a null
        // title with a null key hashes to 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        CustomerInfoField customerInfoField = this.key;
        if (customerInfoField != null) {
            i = customerInfoField.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output looks like CustomerMoreInfo(title=Email, key=EMAIL).
        sb.append("CustomerMoreInfo(title=");
        sb.append(this.title);
        sb.append(", key=");
        sb.append(this.key);
        sb.append(")");
        return sb.toString();
    }
}
