/*
 * BaseFirebaseRepo for Order objects that also exposes the per-store orders path. The nested
 * Companion gives SingletonHolder its factory and builds that path from AppState.
 */
package com.valritor.android.repo;

import com.valritor.android.common.AppState;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.BaseFirebaseRepo;
import com.valritor.android.models.Order;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OrderRepository extends BaseFirebaseRepo<Order> {
    public static final OrderRepository.Companion Companion = new OrderRepository.Companion(null);

    public static String getOrderPath() { return Companion.getOrderPath(); }

    public OrderRepository() {
        // The getter targets the apis package's OrderRepository, a different class with the same
        // simple name, which is why the name is fully qualified.
        super(new OrderRepositoryGetter(com.valritor.android.apis.OrderRepository.Companion));
    }

    public static final class Companion extends SingletonHolder<OrderRepository> {
        private Companion() {
            super(OrderRepositoryFactory.INSTANCE);
        }

        public final String getOrderPath() {
            // The store ID is read on each call, so store "s9" gives "orders/s9". A null ID yields
            // "orders/null" through string concatenation.
            return "orders/" + AppState.instance.getStoreId();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
