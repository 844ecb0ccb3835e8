/*
 * Zero-argument function whose invoke builds a new BlobRepository each time. Its single INSTANCE
 * is the factory that BlobRepository.Companion passes to SingletonHolder.
 */
package com.valritor.android.repo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class BlobRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final BlobRepositoryFactory INSTANCE = new BlobRepositoryFactory();

    BlobRepositoryFactory() {
        super(0, BlobRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final BlobRepository invoke() {
        return new BlobRepository();
    }
}
