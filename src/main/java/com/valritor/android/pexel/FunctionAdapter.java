/*
 * Wraps a one-argument function so apply(x) returns function.invoke(x) unchanged.
 */
package com.valritor.android.pexel;

import kotlin.jvm.functions.Function1;

final class FunctionAdapter implements androidx.arch.core.util.Function {
    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.invoke(obj);
    }
}
