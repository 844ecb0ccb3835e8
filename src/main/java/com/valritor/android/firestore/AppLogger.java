package com.valritor.android.firestore;

import com.valritor.android.assets.logging.AppContextProvider;

import kotlin.jvm.internal.Intrinsics;
import logging.core.Logger;
import timber.log.Timber;

public final class AppLogger {
    private final String tag;

    // A logger that writes its messages under the given tag.
    public AppLogger(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    public final void log(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Timber.tag(this.tag).d(message);
    }

    public static final void logMessage(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        Logger.forContext(AppContextProvider.getContext()).log(string);
    }
    /** The app's log tag, as the other loggers take it from AppContextProvider. */
    public static final String getContext() {
        return AppContextProvider.getContext();
    }
}
