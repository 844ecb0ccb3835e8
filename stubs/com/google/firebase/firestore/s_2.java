/*
 * Adapter for the minified name com.google.firebase.firestore.s_2 = DocumentReference
 * (obfuscated.md): a type name only; DocumentReference implements it.
 */
package com.google.firebase.firestore;

public interface s_2 {
}
