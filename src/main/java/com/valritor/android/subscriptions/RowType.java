/*
 * Kinds of row a list can hold: header, item or button.
 */
package com.valritor.android.subscriptions;

public enum RowType {
    HEADER,
    ITEM,
    BUTTON
}
