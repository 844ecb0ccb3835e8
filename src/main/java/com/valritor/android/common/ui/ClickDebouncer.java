package com.valritor.android.common.ui;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClickDebouncer {
    private static final Map<String, Long> lastClickTimes = new LinkedHashMap<>();

    public static final ClickDebouncer INSTANCE = new ClickDebouncer();

    /** The same instance under the name Kotlin callers read. */
    public static final ClickDebouncer instance = INSTANCE;

    private ClickDebouncer() {
    }

    /**
     * Returns true when more than a second has passed since the last accepted click of the same
     * button in the same activity, otherwise null.
     */
    @org.jetbrains.annotations.Nullable
    public final Boolean shouldHandleClick(@org.jetbrains.annotations.NotNull String activityName, @org.jetbrains.annotations.NotNull String buttonName) {
        String key = activityName + " " + buttonName;
        Map<String, Long> times = lastClickTimes;
        Long lastTime = times.get(key);
        long last = lastTime != null ? lastTime.longValue() : 0L;
        if (SystemClock.elapsedRealtime() - last > 1000) {
            times.put(key, SystemClock.elapsedRealtime());
            return Boolean.TRUE;
        }
        return null;
    }
}
