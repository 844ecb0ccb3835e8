/*
 * Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (firebase-firestore, not
 * served): the error a failed Firestore operation reports.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
