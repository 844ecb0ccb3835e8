package com.valritor.android.merchant.components.business_feed;

import kotlin.w.c.m;

final class PostRepositoryInitializer extends m<PostListRepository> implements kotlin.w.b.a<PostListRepository> {
    public static final PostRepositoryInitializer INSTANCE = new PostRepositoryInitializer();

    @Override
    public final PostListRepository d() {
        return PostListRepository.Companion.getInstance();
    }

    PostRepositoryInitializer() {
        super(0);
    }
}
