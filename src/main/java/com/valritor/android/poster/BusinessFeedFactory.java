/*
 * Zero-argument Kotlin function whose shared INSTANCE, when invoked, returns the
 * PostListRepository held by that class's companion; PostersActivity passes it to LazyKt.lazy for
 * its businessFeed field.
 */
package com.valritor.android.poster;

import com.valritor.android.merchant.components.business_feed.PostListRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BusinessFeedFactory extends Lambda<PostListRepository> implements Function0<PostListRepository> {
    public static final BusinessFeedFactory INSTANCE = new BusinessFeedFactory();

    BusinessFeedFactory() {
        super(0);
    }

    @Override
    public final PostListRepository invoke() {
        return PostListRepository.Companion.getInstance();
    }
}
