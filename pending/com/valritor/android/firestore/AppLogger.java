package com.valritor.android.firestore;

import com.valritor.android.assets.logging.AppContextProvider;

import kotlin.jvm.internal.Intrinsics;
import logging.core.Logger;

public final class AppLogger {

    public static final void logMessage(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        Logger.forContext(AppContextProvider.getContext()).log(string);
    }
}
