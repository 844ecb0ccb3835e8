/*
 * Names six promo kinds as plain constants with no attached data.
 */
package com.valritor.android.promo_code;

public enum PromoType {
    CAROUSEL,
    PROMO_ADD,
    REFERRAL_ADD,
    PROMO,
    PROMO2,
    NEW_PROMO_ADD;

}
