/*
 * Part of the Firestore stand-in (firebase-firestore, not served): the mapper with Firestore's
 * annotations; references and FieldValue sentinels are stored as they are.
 */
package com.google.firebase.firestore;

import com.google.firebase.ModelMapper;

final class FirestoreMapper extends ModelMapper {
    static final FirestoreMapper INSTANCE = new FirestoreMapper();

    private FirestoreMapper() {
        super(PropertyName.class, Exclude.class);
    }

    @Override
    protected boolean isKept(Object value) {
        return value instanceof DocumentReference || value instanceof FieldValue;
    }
}
