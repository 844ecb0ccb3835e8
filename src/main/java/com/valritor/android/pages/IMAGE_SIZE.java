/*
 * Image shape choice, WIDE, SQUARE or TALL; @Keep keeps the names through shrinking.
 */
package com.valritor.android.pages;

import androidx.annotation.Keep;

@Keep
public enum IMAGE_SIZE {
    WIDE,
    SQUARE,
    TALL
}
