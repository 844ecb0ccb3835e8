/*
 * Layout size choice, COMPACT, REGULAR or LARGE; @Keep keeps the names through shrinking.
 */
package com.valritor.android.pages;

import androidx.annotation.Keep;

@Keep
public enum LAYOUT_SIZE {
    COMPACT,
    REGULAR,
    LARGE
}
