/*
 * Stands in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics, not on the
 * class path and its server cannot be reached): it only keeps the user id that reports would carry.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public String getUserId() {
        return userId;
    }
}
