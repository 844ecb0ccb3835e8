/*
 * Constructor reference to PosterListRepository as a zero-argument function;
 * PosterListRepository.Companion creates its single instance through the shared INSTANCE, and each
 * invoke builds a new repository.
 */
package com.valritor.android.poster;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PosterListRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final PosterListRepositoryFactory INSTANCE = new PosterListRepositoryFactory();

    PosterListRepositoryFactory() {
        super(0, PosterListRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final PosterListRepository invoke() {
        return new PosterListRepository();
    }
}
