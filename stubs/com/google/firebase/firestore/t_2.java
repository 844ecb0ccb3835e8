/*
 * Adapter for the minified name com.google.firebase.firestore.t_2 = DocumentSnapshot
 * (obfuscated.md): s(Class) = toObject(Class), handed on to the stand-in DocumentSnapshot, which
 * implements this name.
 */
package com.google.firebase.firestore;

public interface t_2 {
    default <T> T s(Class<T> valueType) {
        return ((DocumentSnapshot) this).toObject(valueType);
    }
}
