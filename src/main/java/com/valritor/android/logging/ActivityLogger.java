/*
 * Prefixes each message with the activity name given at construction, then sends that same line to
 * Firebase Crashlytics and to the Timber logger built from the application context.
 */
package com.valritor.android.logging;

import com.valritor.android.app.AppContext;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class ActivityLogger {
    private final String activityName;

    public ActivityLogger(String str) {
        Intrinsics.checkNotNullParameter(str, "activityName");
        this.activityName = str;
    }

    public final void logMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "logString");
        FirebaseCrashlytics.getInstance().log(this.activityName + ": " + str);
        Timber.tag(AppContext.get()).d(this.activityName + ": " + str);
    }
}
