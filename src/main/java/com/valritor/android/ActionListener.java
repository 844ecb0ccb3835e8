/*
 * Declares a single callback that receives an OrderDetailsFragment instance.
 */
package com.valritor.android;

public interface ActionListener {
    void onAction(OrderDetailsFragment orderDetailsFragment);
}
