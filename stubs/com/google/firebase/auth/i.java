/*
 * Adapter for the minified name com.google.firebase.auth.i = AuthResult (obfuscated.md): a type
 * name only (the type of sign-in success listeners); AuthResult extends it.
 */
package com.google.firebase.auth;

public interface i {
}
