/*
 * Stand-in for com.google.firebase.auth.AuthResult (firebase-auth, not served). It also answers to
 * the minified name i.
 */
package com.google.firebase.auth;

public interface AuthResult extends i {
    FirebaseUser getUser();
}
