/*
 * Thread factory like the fixed-name one, but it appends a per-factory counter. For name "io",
 * threads come out as "io[0]", "io[1]" and so on.
 */
package com.google.android.gms.common.util.r;

import com.google.android.gms.common.internal.t_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class c implements ThreadFactory {
    private final ThreadFactory i = Executors.defaultThreadFactory();
    private final String g;
    /**
     * Atomic, so concurrent newThread calls get distinct numbers. It starts at 0 and wraps to
     * negative values after Integer.MAX_VALUE.
     */
    private final AtomicInteger h = new AtomicInteger();

    public c(String name) {
        t_2.l(name, "Name must not be null");
        this.g = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.i.newThread(new d(runnable, 0));
        String name = this.g;
        int andIncrement = this.h.getAndIncrement();
        // The extra 13 covers the two brackets plus the 11 characters of the longest int,
        // "-2147483648".
        StringBuilder sb = new StringBuilder(name.length() + 13);
        sb.append(name);
        sb.append("[");
        sb.append(andIncrement);
        sb.append("]");
        newThread.setName(sb.toString());
        return newThread;
    }
}
