/*
 * Stand-in for com.google.firebase.firestore.SetOptions (firebase-firestore, not served): whether a
 * set replaces the document, merges into it, or merges only the given field paths.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions(null);

    /** Null merges every field given; otherwise only these paths. */
    final List<FieldPath> fieldPaths;

    private SetOptions(List<FieldPath> fieldPaths) {
        this.fieldPaths = fieldPaths;
    }

    public static SetOptions merge() {
        return MERGE;
    }

    public static SetOptions mergeFieldPaths(List<FieldPath> fields) {
        return new SetOptions(new ArrayList<>(fields));
    }
}
