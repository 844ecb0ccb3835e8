/*
 * Holds one process-wide static switch; the companion's isEnabled and setEnabled only read and
 * write that field, and CrashlyticsTree checks it before forwarding anything.
 */
package com.valritor.android.logging;

import com.rollbar.android.Rollbar;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoggingFlags {
    public static final LoggingFlagsCompanion Companion = new LoggingFlagsCompanion(null);
    /**
     * Starts false, so forwarding stays off until setEnabled(true) is called.
     */
    private static boolean enabled;

    public static final class LoggingFlagsCompanion {
        private LoggingFlagsCompanion() {
        }

        public final boolean isEnabled() {
            return LoggingFlags.isEnabled();
        }

        public final void setEnabled(boolean z2) {
            LoggingFlags.setEnabled(z2);
        }

        /**
         * Ignores its argument and calls the private constructor; the Companion field is built
         * this way with null.
         */
        public LoggingFlagsCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final void reportId(String str) {
            Intrinsics.checkNotNullParameter(str, "id");
            Rollbar logger = Rollbar.instance();
            if (logger != null) {
                logger.setPersonData(str, "", "");
            }
        }
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setEnabled(boolean z2) {
        enabled = z2;
    }
}
