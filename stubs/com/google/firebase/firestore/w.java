/*
 * Adapter for the minified name com.google.firebase.firestore.w = FieldPath (obfuscated.md):
 * d(names) hands on to FieldPath.of.
 */
package com.google.firebase.firestore;

public final class w {
    private w() {
    }

    public static FieldPath d(String... fieldNames) {
        return FieldPath.of(fieldNames);
    }
}
