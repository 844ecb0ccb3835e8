/*
 * Zero-argument function that constructs a new ItemPhotoRepository on each invoke. INSTANCE is the
 * factory that ItemPhotoRepository.Companion hands to SingletonHolder.
 */
package com.valritor.android.repo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ItemPhotoRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final ItemPhotoRepositoryFactory INSTANCE = new ItemPhotoRepositoryFactory();

    ItemPhotoRepositoryFactory() {
        super(0, ItemPhotoRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final ItemPhotoRepository invoke() {
        return new ItemPhotoRepository();
    }
}
