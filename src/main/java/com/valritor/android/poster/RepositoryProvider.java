/*
 * Bound reference to PosterRepository.Companion.getInstance as a zero-argument function: the
 * companion passed in becomes the receiver, and each invoke returns whatever that companion's
 * getInstance returns.
 */
package com.valritor.android.poster;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class RepositoryProvider extends FunctionReferenceImpl implements Function0 {
    @Override
    public final PosterRepository invoke() {
        return ((PosterRepository.Companion) receiver).getInstance();
    }

    RepositoryProvider(PosterRepository.Companion companion) {
        super(0, companion, PosterRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }
}
