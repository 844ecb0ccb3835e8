package com.valritor.android.merchant.components.business_feed;

import kotlin.w.c.j;

final class InstanceProvider extends j implements kotlin.w.b.a {
    @Override
    public final PostRepository d() {
        return ((PostRepository.Companion)this.receiver).getInstance();
    }

    InstanceProvider(PostRepository.Companion companion) {
        super(0, companion, PostRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }
}
