/*
 * Two display states: no payment links, or payment links present.
 */
package com.valritor.android.paymentlink;

public enum PaymentLinksState {
    EMPTY_PAYMENTS,
    PAYMENTS
}
