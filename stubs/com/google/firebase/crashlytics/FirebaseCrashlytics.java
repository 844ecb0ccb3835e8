/*
 * Stand-in for Firebase Crashlytics, a crash-reporting service. The served 18.4.3 needs
 * firebase-sessions and a newer firebase-common than the served Firebase set, so it cannot start
 * here. Only the members the app calls: the user id that reports would carry, and the log lines
 * that a report would hold.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId;
    private final java.util.List<String> logs = new java.util.ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public synchronized void log(String message) {
        logs.add(message);
    }
}
