/*
 * Stand-in for com.google.firebase.firestore.FieldValue (firebase-firestore, not served): sentinels
 * that a write applies to a field instead of storing them.
 */
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {
    FieldValue() {
    }

    public static FieldValue delete() {
        return Delete.INSTANCE;
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new ArrayUnion(Arrays.asList(elements));
    }

    static final class Delete extends FieldValue {
        static final Delete INSTANCE = new Delete();
    }

    static final class ArrayUnion extends FieldValue {
        final List<Object> elements;

        ArrayUnion(List<Object> elements) {
            this.elements = elements;
        }
    }
}
