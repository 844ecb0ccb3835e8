/*
 * The orders of a store as the realtime database lists them (apis.OrderRepository parses the
 * snapshot into one): an ordinary list of Order, in the database's order.
 */
package com.valritor.android.models;

import java.util.ArrayList;
import java.util.List;

public final class OrderList extends ArrayList<Order> {
    public OrderList() {
        super();
    }

    public OrderList(List<Order> orders) {
        super(orders);
    }

    public final List<Order> getOrders() {
        return this;
    }
}
