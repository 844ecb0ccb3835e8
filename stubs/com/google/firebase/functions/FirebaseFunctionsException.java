/*
 * Stand-in for com.google.firebase.functions.FirebaseFunctionsException (firebase-functions, not
 * served): a failed call.
 */
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {
    public FirebaseFunctionsException(String message) {
        super(message);
    }
}
