/*
 * Supplies OrderListState to its companion: d() builds a new OrderListState on every call, and the
 * super arguments name that class's no-argument constructor.
 */
package com.valritor.android.merchant.analytics.provider;

import kotlin.w.c.j;

final class OrderListConstructor extends j implements kotlin.w.b.a {
    public static final OrderListConstructor INSTANCE = new OrderListConstructor();

    OrderListConstructor() {
        super(0, OrderListState.class, "<init>", "<init>()V", 0);
    }

    @Override // kotlin.w.b.a
    public final OrderListState d() {
        return new OrderListState();
    }
}
