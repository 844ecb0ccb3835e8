/*
 * Function reference to the PostRepository constructor that PostRepository.Companion gives to
 * SingletonHolder; every invoke builds a new, separate PostRepository.
 */
package com.valritor.android.merchant.components.business_feed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PostRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final PostRepositoryFactory INSTANCE = new PostRepositoryFactory();

    @Override
    public final PostRepository invoke() {
        return new PostRepository();
    }

    PostRepositoryFactory() {
        super(0, PostRepository.class, "<init>", "<init>()V", 0);
    }
}
