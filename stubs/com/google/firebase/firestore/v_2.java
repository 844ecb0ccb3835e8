/*
 * Adapter for the minified name com.google.firebase.firestore.v_2, read as the Firestore annotation
 * Exclude (see obfuscated.md, marked L). An annotation cannot hand on, so the stand-in mapper
 * (FirestoreMapper) treats v_2 exactly as Exclude.
 */
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface v_2 {
}
