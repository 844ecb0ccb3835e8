/*
 * Where a thumbnail sits, BELOW or LEFT; @Keep keeps the names through shrinking.
 */
package com.valritor.android.pages;

import androidx.annotation.Keep;

@Keep
public enum THUMB_NAIL_PLACEMENT {
    BELOW,
    LEFT
}
