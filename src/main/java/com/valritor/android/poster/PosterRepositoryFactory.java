/*
 * Constructor reference to PosterRepository as a zero-argument function;
 * PosterRepository.Companion creates its shared instance through INSTANCE, and each invoke returns
 * a new repository.
 */
package com.valritor.android.poster;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PosterRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final PosterRepositoryFactory INSTANCE = new PosterRepositoryFactory();

    PosterRepositoryFactory() {
        super(0, PosterRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final PosterRepository invoke() {
        return new PosterRepository();
    }
}
