/*
 * Adapter for the minified name com.google.firebase.firestore.p_2 = CollectionReference
 * (obfuscated.md): a type name only; CollectionReference implements it.
 */
package com.google.firebase.firestore;

public interface p_2 extends j0 {
}
