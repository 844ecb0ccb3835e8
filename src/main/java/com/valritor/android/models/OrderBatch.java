/*
 * Wraps a list of Order objects; the no-argument constructor passes flag 1, so the list falls back
 * to m.g().
 */
package com.valritor.android.models;

import java.util.List;

import kotlin.s.m;
import kotlin.w.c.g;
import kotlin.w.c.l;

public final class OrderBatch {
    private final List<Order> orders;

    public OrderBatch() {
        this(null, 1, null);
    }

    public OrderBatch(List<Order> list) {
        l.g(list, "orders");
        this.orders = list;
    }

    public OrderBatch(List list, int i, g marker) {
        // Bit 0 of i set means the list argument is ignored in favour of m.g().
        this((i & 1) != 0 ? m.g() : list);
    }
}
