/*
 * A single constant, RERODER, so values() holds exactly one entry.
 */
package com.valritor.android.options;

public enum ReorderAction {
    RERODER
}
