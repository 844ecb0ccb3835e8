/*
 * Three-state checkbox value, TRUE, FALSE or INACTIVE; @Keep keeps the constant names through
 * shrinking.
 */
package com.valritor.android.pages;

import androidx.annotation.Keep;

@Keep
public enum CHECKBOX_STATE {
    TRUE,
    FALSE,
    INACTIVE
}
