/*
 * Function reference to PostRepository.Companion.getInstance, bound to the companion passed in.
 * PostListRepository gives it to CachedFetcher, and each invoke asks that companion for its
 * PostRepository.
 */
package com.valritor.android.merchant.components.business_feed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class InstanceProvider extends FunctionReferenceImpl implements Function0 {
    @Override
    public final PostRepository invoke() {
        return ((PostRepository.Companion)this.receiver).getInstance();
    }

    InstanceProvider(PostRepository.Companion companion) {
        super(0, companion, PostRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }
}
