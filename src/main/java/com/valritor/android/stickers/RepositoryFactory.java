/*
 * Creates a new StickerRepository on each invoke. StickerRepository.Companion hands INSTANCE to
 * SingletonHolder as the way to build the shared repository.
 */
package com.valritor.android.stickers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class RepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    RepositoryFactory() {
        super(0, StickerRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final StickerRepository invoke() {
        return new StickerRepository();
    }
}
