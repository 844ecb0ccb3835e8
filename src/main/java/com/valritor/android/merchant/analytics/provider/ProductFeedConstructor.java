/*
 * Supplies ProductFeedState to its companion: invoke() builds a new ProductFeedState on every call, and
 * the super arguments name that class's no-argument constructor.
 */
package com.valritor.android.merchant.analytics.provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ProductFeedConstructor extends FunctionReferenceImpl implements Function0 {
    public static final ProductFeedConstructor INSTANCE = new ProductFeedConstructor();

    ProductFeedConstructor() {
        super(0, ProductFeedState.class, "<init>", "<init>()V", 0);
    }

    @Override // Function0
    public final ProductFeedState invoke() {
        return new ProductFeedState();
    }
}
