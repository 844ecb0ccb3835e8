/*
 * Compares order ids for OrderListState.toggleItem: c() casts its argument to MerchantData
 * and returns whether its order id matches that of the item captured at construction.
 */
package com.valritor.android.merchant.analytics.provider;

import com.valritor.android.merchant.MerchantData;
import com.valritor.android.models.Order;

import kotlin.w.b.l;
import kotlin.w.c.m;

final class OrderIdMatcher extends m implements l {
    final MerchantData item;

    OrderIdMatcher(MerchantData merchantComponent) {
        super(1);
        this.item = merchantComponent;
    }

    public final boolean matchesOrder(MerchantData merchantComponent) {
        kotlin.w.c.l.g(merchantComponent, "it");
        Order order = merchantComponent.getOrder();
        // An entry without an order gives null here, and l.e is then applied to that null.
        String id = order != null ? order.getId() : null;
        // The order id of a selected entry is required to be present.
        kotlin.w.c.l.e(id);
        Order otherOrder = this.item.getOrder();
        // A captured item without an order is compared as null.
        return kotlin.w.c.l.c(id, otherOrder != null ? otherOrder.getId() : null);
    }

    @Override // kotlin.w.b.l
    public Object c(Object o) {
        return matchesOrder((MerchantData) o);
    }
}
