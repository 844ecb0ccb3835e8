/*
 * Wraps a list of Order objects; the no-argument constructor passes flag 1, so the list falls back
 * to CollectionsKt.emptyList().
 */
package com.valritor.android.models;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderBatch {
    private final List<Order> orders;

    public OrderBatch() {
        this(null, 1, null);
    }

    public OrderBatch(List<Order> list) {
        Intrinsics.checkNotNullParameter(list, "orders");
        this.orders = list;
    }

    public OrderBatch(List list, int i, DefaultConstructorMarker marker) {
        // Bit 0 of i set means the list argument is ignored in favour of CollectionsKt.emptyList().
        this((i & 1) != 0 ? CollectionsKt.emptyList() : list);
    }
}
