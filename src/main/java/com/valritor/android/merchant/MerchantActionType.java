/*
 * Kinds of action a merchant card can trigger, carried by MerchantAction.
 */
package com.valritor.android.merchant;

public enum MerchantActionType {
    OPEN_URL,
    ADD_PRODUCTS,
    REFERRAL_SYSTEM,
    ADD_STAFF,
    ADD_ORDERS
}
