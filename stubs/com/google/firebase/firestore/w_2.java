/*
 * Adapter for the minified name com.google.firebase.firestore.w_2 = FieldPath (obfuscated.md): the
 * type the code lists field paths under; FieldPath implements it.
 */
package com.google.firebase.firestore;

public interface w_2 {
}
