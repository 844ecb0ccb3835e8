/*
 * Supplies ProductFeedState to its companion: d() builds a new ProductFeedState on every call, and
 * the super arguments name that class's no-argument constructor.
 */
package com.valritor.android.merchant.analytics.provider;

import kotlin.w.c.j;

final class ProductFeedConstructor extends j implements kotlin.w.b.a {
    public static final ProductFeedConstructor INSTANCE = new ProductFeedConstructor();

    ProductFeedConstructor() {
        super(0, ProductFeedState.class, "<init>", "<init>()V", 0);
    }

    @Override // kotlin.w.b.a
    public final ProductFeedState d() {
        return new ProductFeedState();
    }
}
