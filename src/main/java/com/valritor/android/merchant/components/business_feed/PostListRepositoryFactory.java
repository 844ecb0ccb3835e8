/*
 * Function reference to the PostListRepository constructor that PostListRepository.Companion gives
 * to SingletonHolder as its factory; every invoke builds a new, separate repository.
 */
package com.valritor.android.merchant.components.business_feed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PostListRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final PostListRepositoryFactory INSTANCE = new PostListRepositoryFactory();

    @Override
    public final PostListRepository invoke() {
        return new PostListRepository();
    }

    PostListRepositoryFactory() {
        super(0, PostListRepository.class, "<init>", "<init>()V", 0);
    }
}
