/*
 * Three constants, EDIT, SHARE and DELETE, with ordinals 0, 1 and 2 in that order.
 */
package com.valritor.android.options;

public enum CatalogMenuAction { EDIT, SHARE, DELETE; }
