/*
 * Two kinds of list row: an add-catalog entry or an ordinary item.
 */
package com.valritor.android.uiComponents;

public enum ListItemKind {
    ADD_CATALOG,
    LIST_ITEM
}
