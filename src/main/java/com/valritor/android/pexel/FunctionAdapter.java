/*
 * Wraps a one-argument function so apply(x) returns function.c(x) unchanged.
 */
package com.valritor.android.pexel;

import kotlin.w.b.l;

final class FunctionAdapter implements androidx.arch.core.util.Function {
    private final l function;

    FunctionAdapter(l function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.c(obj);
    }
}
