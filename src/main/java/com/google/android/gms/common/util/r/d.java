package com.google.android.gms.common.util.r;

/**
 * The int constructor argument is not stored.
 */
final class d implements Runnable {
    private final Runnable g;

    public d(Runnable runnable, int i) {
        this.g = runnable;
    }

    @Override
    public final void run() {
        // Runs the task at default thread priority.
        android.os.Process.setThreadPriority(0);
        // The priority is set on the running thread before every task.
        this.g.run();
    }
}
