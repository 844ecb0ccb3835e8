/*
 * Stand-in for com.google.firebase.firestore.FieldPath (firebase-firestore, not served): a path of
 * field names into a document.
 */
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class FieldPath {
    private final List<String> segments;

    private FieldPath(List<String> segments) {
        this.segments = segments;
    }

    public static FieldPath of(String... fieldNames) {
        if (fieldNames.length == 0) {
            throw new IllegalArgumentException("Invalid field path. Provided path must not be empty.");
        }
        // Null or empty names pass here; the real FieldPath.of throws IllegalArgumentException for
        // them.
        return new FieldPath(Arrays.asList(fieldNames.clone()));
    }

    List<String> getSegments() {
        return segments;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldPath && segments.equals(((FieldPath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return String.join(".", segments);
    }
}
