/*
 * How a variant is picked, CHIP_BUTTONS or DROPDOWN; @Keep keeps the names.
 */
package com.valritor.android.pages;

import androidx.annotation.Keep;

@Keep
public enum VARIANT_SELECTION {
    CHIP_BUTTONS,
    DROPDOWN
}
