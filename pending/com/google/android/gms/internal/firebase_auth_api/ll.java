/*
 * Static factory that builds a new ml from a string, with null as the second argument.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class ll {
    public static final ml a(String value) {
        return new ml(value, null);
    }
}
