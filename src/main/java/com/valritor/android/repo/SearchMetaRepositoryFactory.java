/*
 * Zero-argument function that builds a new SearchMetaRepository on each invoke. Its one INSTANCE
 * is the factory that SearchMetaRepository.Companion passes to SingletonHolder.
 */
package com.valritor.android.repo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SearchMetaRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final SearchMetaRepositoryFactory INSTANCE = new SearchMetaRepositoryFactory();

    SearchMetaRepositoryFactory() {
        super(0, SearchMetaRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final SearchMetaRepository invoke() {
        return new SearchMetaRepository();
    }
}
