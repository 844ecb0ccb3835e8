/*
 * Stand-in for com.google.firebase.database.IgnoreExtraProperties (firebase-database, not served).
 * The stand-in mapper always ignores keys a model has no property for, so this only marks the class.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
