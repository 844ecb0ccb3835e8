/*
 * Constructor reference to PosterStateHolder as a zero-argument function;
 * PosterStateHolder.Companion calls its shared INSTANCE to create the single holder, and each
 * invoke returns a new one.
 */
package com.valritor.android.poster;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PosterStateHolderFactory extends FunctionReferenceImpl implements Function0 {
    public static final PosterStateHolderFactory INSTANCE = new PosterStateHolderFactory();

    PosterStateHolderFactory() {
        super(0, PosterStateHolder.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final PosterStateHolder invoke() {
        return new PosterStateHolder();
    }
}
