/*
 * Prefixes each message with the activity name given at construction, then sends that same line to
 * Firebase Crashlytics and to the b0.a.a logger built from the application context.
 */
package com.valritor.android.logging;

import com.valritor.android.app.AppContext;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLogger {
    private final String activityName;

    public ActivityLogger(String str) {
        Intrinsics.checkNotNullParameter(str, "activityName");
        this.activityName = str;
    }

    public final void logMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "logString");
        FirebaseCrashlytics.getInstance().log(this.activityName + ": " + str);
        b0.a.a.c(AppContext.get()).f(this.activityName + ": " + str);
    }
}
