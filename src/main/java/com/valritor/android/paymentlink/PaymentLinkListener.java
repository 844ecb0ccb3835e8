/*
 * Callback receiving a selected item index; the defaults helper's dispatchSelected does nothing.
 */
package com.valritor.android.paymentlink;

public interface PaymentLinkListener {

    public static final class PaymentLinkListenerDefaults {
        public static void dispatchSelected(PaymentLinkListener paymentLinkListener, int index) {
        }
    }

    void onSelected(int index);
}
