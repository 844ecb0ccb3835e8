/*
 * Log sink that, when LoggingFlags is enabled, picks an s.i.a.a logger method from the priority
 * and hands it the throwable and message, then passes the call to the parent's k.
 */
package com.valritor.android.logging;

import kotlin.jvm.internal.Intrinsics;

public final class CrashlyticsTree extends b0.a.a.b {
    @Override
    protected void j(int i, String str, String str2, Throwable th) {
        Intrinsics.checkNotNullParameter(str2, "message");
        // With the flag off, nothing is forwarded and only super.k runs.
        if (LoggingFlags.Companion.isEnabled()) {
            // d() may return null; every branch checks this and skips forwarding when the logger
            // is absent.
            s.i.a.a logger = s.i.a.a.d();
            // Route by log priority (3 to 6), anything else falls to the last branch
            if (i != 3) {
                // Mapping: priority 3 goes to a, 4 to c, 5 to n, 6 to b, and any other value, such
                // as 2 or 7, goes to j.
                if (i != 4) {
                    if (i != 5) {
                        if (i != 6) {
                            if (logger != null) {
                                logger.j(th, str2);
                            }
                        } else if (logger != null) {
                            logger.b(th, str2);
                        }
                    } else if (logger != null) {
                        logger.n(th, str2);
                    }
                } else if (logger != null) {
                    logger.c(th, str2);
                }
            } else if (logger != null) {
                logger.a(th, str2);
            }
        }
        super.k(i, str, str2, th);
    }
}
