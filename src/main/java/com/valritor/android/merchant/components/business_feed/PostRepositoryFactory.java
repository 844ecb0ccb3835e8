package com.valritor.android.merchant.components.business_feed;

import kotlin.w.c.j;

final class PostRepositoryFactory extends j implements kotlin.w.b.a {
    public static final PostRepositoryFactory INSTANCE = new PostRepositoryFactory();

    @Override
    public final PostRepository d() {
        return new PostRepository();
    }

    PostRepositoryFactory() {
        super(0, PostRepository.class, "<init>", "<init>()V", 0);
    }
}
