/*
 * Closeable whose factory ignores both arguments and always returns one shared instance, and whose
 * close does nothing, so repeated closing is harmless.
 */
package com.google.android.gms.internal.stats;

import java.io.Closeable;

public final class b implements Closeable {
    private static final b g = new b(false, null);

    // Always hands out the shared no-op instance.
    public static b a(boolean partial, c unused) {
        return g;
    }

    @Override
    public final void close() {
    }

    private b(boolean partial, d unused) {
    }
}
