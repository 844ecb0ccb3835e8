/*
 * Lists the three places a custom field can be attached: a product, a variant or global.
 */
package com.valritor.android.models;

import androidx.annotation.Keep;

@Keep
public enum CustomFieldParent {
    PRODUCT,
    VARIANT,
    GLOBAL
}
