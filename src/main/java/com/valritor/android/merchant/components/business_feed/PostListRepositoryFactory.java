package com.valritor.android.merchant.components.business_feed;

import kotlin.w.c.j;

final class PostListRepositoryFactory extends j implements kotlin.w.b.a {
    public static final PostListRepositoryFactory INSTANCE = new PostListRepositoryFactory();

    @Override
    public final PostListRepository d() {
        return new PostListRepository();
    }

    PostListRepositoryFactory() {
        super(0, PostListRepository.class, "<init>", "<init>()V", 0);
    }
}
