/*
 * Stand-in for Rollbar's com.rollbar.android.Rollbar error reporter (not served by any registry here,
 * and its server cannot be reached): instance() is null until init; reports go to the device log
 * instead of the server.
 */
package com.rollbar.android;

import android.content.Context;
import android.util.Log;

public class Rollbar {
    private static final String TAG = "Rollbar";
    private static Rollbar notifier;
    private final String environment;
    private String personId;

    private Rollbar(String environment) {
        this.environment = environment;
    }

    public static synchronized Rollbar init(Context context, String accessToken, String environment) {
        if (notifier == null) notifier = new Rollbar(environment);
        return notifier;
    }

    public static Rollbar instance() {
        return notifier;
    }

    public void setPersonData(String id, String username, String email) {
        this.personId = id;
    }

    public void debug(Throwable error, String description) {
        Log.d(TAG, report(description), error);
    }

    public void info(Throwable error, String description) {
        Log.i(TAG, report(description), error);
    }

    public void warning(Throwable error, String description) {
        Log.w(TAG, report(description), error);
    }

    public void error(Throwable error, String description) {
        Log.e(TAG, report(description), error);
    }

    public void critical(Throwable error, String description) {
        Log.wtf(TAG, report(description), error);
    }

    private String report(String description) {
        return "[" + environment + (personId == null ? "" : ", person " + personId) + "] " + description;
    }
}
