/*
 * Sets the MenuOption sheet's injected filter helper through MenuOptionMerchantBinder.
 */
package com.valritor.android;

import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper;

/**
 * A holder of static methods only; the private constructor prevents instances.
 */
public final class MenuOptionBinder {
    private MenuOptionBinder() {
    }

    /**
     * Passes both arguments unchanged to MenuOptionMerchantBinder.setMerchant.
     */
    public static void setMerchant(OrderStatusBottomSheet instance, MerchantFilterHelperWrapper merchantFilterHelperWrapper) {
        MenuOptionMerchantBinder.setMerchant(instance, merchantFilterHelperWrapper);
    }
}
