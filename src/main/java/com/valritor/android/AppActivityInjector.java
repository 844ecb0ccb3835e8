/*
 * The activity component's injector for NewOrdersActivity, reached by HiltActivityBase as its
 * NewOrdersListener.
 */
package com.valritor.android;

public interface AppActivityInjector extends NewOrdersListener {
    void inject(NewOrdersActivity newOrdersActivity);

    @Override
    default void onNewOrders(NewOrdersActivity newOrdersActivity) {
        inject(newOrdersActivity);
    }
}
