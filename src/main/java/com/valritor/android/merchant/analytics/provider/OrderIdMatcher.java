/*
 * Compares order ids for OrderListState.toggleItem: invoke() casts its argument to MerchantData
 * and returns whether its order id matches that of the item captured at construction.
 */
package com.valritor.android.merchant.analytics.provider;

import com.valritor.android.merchant.MerchantData;
import com.valritor.android.models.Order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OrderIdMatcher extends Lambda implements Function1 {
    final MerchantData item;

    OrderIdMatcher(MerchantData merchantComponent) {
        super(1);
        this.item = merchantComponent;
    }

    public final boolean matchesOrder(MerchantData merchantComponent) {
        Intrinsics.checkNotNullParameter(merchantComponent, "it");
        Order order = merchantComponent.getOrder();
        // An entry without an order gives null here, and Function1.e is then applied to that null.
        String id = order != null ? order.getId() : null;
        // The order id of a selected entry is required to be present.
        Intrinsics.checkNotNull(id);
        Order otherOrder = this.item.getOrder();
        // A captured item without an order is compared as null.
        return Intrinsics.areEqual(id, otherOrder != null ? otherOrder.getId() : null);
    }

    @Override // Function1
    public Object invoke(Object o) {
        return matchesOrder((MerchantData) o);
    }
}
