/*
 * Declares a single callback that receives a NewOrdersActivity instance.
 */
package com.valritor.android;

public interface NewOrdersListener {
    void onNewOrders(NewOrdersActivity list);
}
