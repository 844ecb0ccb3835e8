/*
 * Exposes the OrderListState obtained once from the companion's getInstance when the holder is
 * built.
 */
package com.valritor.android.merchant.analytics.provider;

public final class OrderListHolder {
    private final OrderListState state = OrderListState.Companion.getInstance();

    public final OrderListState getState() {
        return this.state;
    }
}
