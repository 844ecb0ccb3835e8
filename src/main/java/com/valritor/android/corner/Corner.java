/*
 * Four corner positions, each pairing top or bottom with left or right.
 */
package com.valritor.android.corner;

public enum Corner {
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
