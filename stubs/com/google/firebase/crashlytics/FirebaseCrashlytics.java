/*
 * Stand-in for Firebase Crashlytics, a crash-reporting service. The served 18.4.3 needs
 * firebase-sessions and a newer firebase-common than the served Firebase set, so it cannot start
 * here. Only the member the app calls: the user id that reports would carry.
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
}
