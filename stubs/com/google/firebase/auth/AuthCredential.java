/*
 * Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth, not served): a provider's
 * token to sign in with.
 */
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    String getToken() {
        return token;
    }
}
