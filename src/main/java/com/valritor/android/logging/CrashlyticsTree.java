/*
 * Log sink that, when LoggingFlags is enabled, picks a Rollbar logger method from the priority
 * and hands it the throwable and message, then passes the call to the parent's log.
 */
package com.valritor.android.logging;

import com.rollbar.android.Rollbar;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class CrashlyticsTree extends Timber.DebugTree {
    @Override
    protected void log(int i, String str, String str2, Throwable th) {
        Intrinsics.checkNotNullParameter(str2, "message");
        // With the flag off, nothing is forwarded and only super.log runs.
        if (LoggingFlags.Companion.isEnabled()) {
            // instance() may return null; every branch checks this and skips forwarding when the logger
            // is absent.
            Rollbar logger = Rollbar.instance();
            // Route by log priority (3 to 6), anything else falls to the last branch
            if (i != 3) {
                // Mapping: priority 3 goes to debug, 4 to info, 5 to warning, 6 to error, and any other
                // value, such as 2 or 7, goes to critical.
                if (i != 4) {
                    if (i != 5) {
                        if (i != 6) {
                            if (logger != null) {
                                logger.critical(th, str2);
                            }
                        } else if (logger != null) {
                            logger.error(th, str2);
                        }
                    } else if (logger != null) {
                        logger.warning(th, str2);
                    }
                } else if (logger != null) {
                    logger.info(th, str2);
                }
            } else if (logger != null) {
                logger.debug(th, str2);
            }
        }
        super.log(i, str, str2, th);
    }
}
