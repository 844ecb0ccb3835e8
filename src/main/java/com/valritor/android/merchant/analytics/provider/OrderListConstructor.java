/*
 * Supplies OrderListState to its companion: invoke() builds a new OrderListState on every call, and the
 * super arguments name that class's no-argument constructor.
 */
package com.valritor.android.merchant.analytics.provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OrderListConstructor extends FunctionReferenceImpl implements Function0 {
    public static final OrderListConstructor INSTANCE = new OrderListConstructor();

    OrderListConstructor() {
        super(0, OrderListState.class, "<init>", "<init>()V", 0);
    }

    @Override // Function0
    public final OrderListState invoke() {
        return new OrderListState();
    }
}
