package com.valritor.android.assets;

/**
 * Single shared instance that only exposes the fixed log tag.
 */
public final class logging {
    private static final String TAG = "valritor-debug";
    public static final logging INSTANCE = new logging();

    private logging() {
    }

    public final String getTag() {
        return TAG;
    }
}
