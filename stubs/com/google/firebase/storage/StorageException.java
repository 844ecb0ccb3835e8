/*
 * Stand-in for com.google.firebase.storage.StorageException (firebase-storage, not served).
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * No error code here, unlike Firebase's.
 */
public class StorageException extends FirebaseException {
    StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
