/*
 * Thread factory that wraps each task in d, which sets default thread priority before running it,
 * and gives every thread the same fixed name.
 */
package com.google.android.gms.common.util.r;

import com.google.android.gms.common.internal.t_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class b implements ThreadFactory {
    private final ThreadFactory h = Executors.defaultThreadFactory();
    private final String g;

    public b(String name) {
        t_2.l(name, "Name must not be null");
        this.g = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The default factory creates the thread, and this class only wraps the task and renames
        // the result.
        Thread newThread = this.h.newThread(new d(runnable, 0));
        newThread.setName(this.g);
        return newThread;
    }
}
