/*
 * Lists four page kinds; their declaration order fixes each ordinal, Home 0 through Contact 3.
 */
package com.valritor.android.theme;

public enum PageType {
    Home,
    Collection,
    Product,
    Contact
}
