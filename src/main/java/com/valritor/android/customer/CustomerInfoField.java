/*
 * Customer detail fields; their declaration order sets the ordinals that FieldOrdinalSwitchMap
 * indexes.
 */
package com.valritor.android.customer;

public enum CustomerInfoField {
    ALT_NUMBER,
    EMAIL,
    ADDRESS,
    NICK_NAME
}
