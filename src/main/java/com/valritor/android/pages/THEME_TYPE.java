/*
 * Theme kind, with the single constant CLASSIC; @Keep keeps the name through shrinking.
 */
package com.valritor.android.pages;

import androidx.annotation.Keep;

@Keep
public enum THEME_TYPE {
    CLASSIC
}
