/*
 * Executor that posts each runnable to a Handler built from the given looper, so execute returns
 * before the task runs.
 */
package com.google.android.gms.common.util.r;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import s.e.a.d.b.f.e;

public class a implements Executor {
    private final Handler g;

    public a(Looper looper) {
        this.g = new e(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.g.post(runnable);
    }
}
