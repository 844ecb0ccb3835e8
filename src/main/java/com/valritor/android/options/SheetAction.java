/*
 * Two sheet action constants, EDIT and DELETE, in declaration order.
 */
package com.valritor.android.options;

public enum SheetAction {
    EDIT, DELETE
}
