/*
 * Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth, not served).
 */
package com.google.firebase.auth;

/**
 * An ID token with its sign-in provider.
 */
public class GetTokenResult {
    private final String token;
    private final String signInProvider;

    GetTokenResult(String token, String signInProvider) {
        this.token = token;
        this.signInProvider = signInProvider;
    }

    public String getToken() {
        return token;
    }

    public String getSignInProvider() {
        return signInProvider;
    }
}
