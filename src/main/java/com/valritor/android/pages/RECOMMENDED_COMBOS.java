/*
 * On or off switch for recommended combos, DISABLE or ENABLED; @Keep keeps the names.
 */
package com.valritor.android.pages;

import androidx.annotation.Keep;

@Keep
public enum RECOMMENDED_COMBOS {
    DISABLE,
    ENABLED
}
