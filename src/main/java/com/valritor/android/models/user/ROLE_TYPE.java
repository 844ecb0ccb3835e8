/*
 * Five role constants; @Keep stops shrinkers removing or renaming them.
 */
package com.valritor.android.models.user;

import androidx.annotation.Keep;

@Keep
public enum  ROLE_TYPE {
    STORE_ADMIN, STORE_READ, STORE_WRITE, ORDER_READ, ORDER_WRITE
}
