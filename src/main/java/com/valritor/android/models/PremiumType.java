/*
 * Lists the subscription tiers by lowercase names, from free up to ultimate.
 */
package com.valritor.android.models;

import androidx.annotation.Keep;

@Keep
public enum PremiumType {
    free,
    basic,
    pro,
    vip,
    ultimate
}
