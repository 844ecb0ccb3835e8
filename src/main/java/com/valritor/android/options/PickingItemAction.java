/*
 * Two constants, EDIT then DELETE, with ordinals 0 and 1.
 */
package com.valritor.android.options;

public enum PickingItemAction { EDIT, DELETE; }
