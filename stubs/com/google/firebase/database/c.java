/*
 * Adapter for the minified name com.google.firebase.database.c = DataSnapshot (obfuscated.md):
 * d() = getChildren(), j(Class) = getValue(Class), f() = getKey(), c() = exists(), handed on to the
 * stand-in DataSnapshot, which implements this name.
 */
package com.google.firebase.database;

public interface c {
    @SuppressWarnings("unchecked")
    default Iterable<c> d() {
        return (Iterable<c>) (Iterable<?>) ((DataSnapshot) this).getChildren();
    }

    default <T> T j(Class<T> valueType) {
        return ((DataSnapshot) this).getValue(valueType);
    }

    default String f() {
        return ((DataSnapshot) this).getKey();
    }

    default boolean c() {
        return ((DataSnapshot) this).exists();
    }
}
