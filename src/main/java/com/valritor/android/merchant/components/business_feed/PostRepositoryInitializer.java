/*
 * Zero-argument function for kotlin's lazy that returns
 * PostListRepository.Companion.getInstance(); BusinessFeedViewHolder passes it to LazyKt.lazy so
 * the repository is looked up only on first access.
 */
package com.valritor.android.merchant.components.business_feed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PostRepositoryInitializer extends Lambda<PostListRepository> implements Function0<PostListRepository> {
    public static final PostRepositoryInitializer INSTANCE = new PostRepositoryInitializer();

    @Override
    public final PostListRepository invoke() {
        return PostListRepository.Companion.getInstance();
    }

    PostRepositoryInitializer() {
        super(0);
    }
}
