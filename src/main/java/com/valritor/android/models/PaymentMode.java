/*
 * Lists the supported payment modes: manual and cash on delivery.
 */
package com.valritor.android.models;

public enum PaymentMode {
    MANUAL,
    COD
}
