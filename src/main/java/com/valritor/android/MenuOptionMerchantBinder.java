/*
 * Assigns a MerchantFilterHelperWrapper to an OrderStatusBottomSheet's filterHelperWrapper field,
 * which is how that dependency gets supplied.
 */
package com.valritor.android;

import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper;

public final class MenuOptionMerchantBinder {
    public static void setMerchant(OrderStatusBottomSheet menuOption, MerchantFilterHelperWrapper merchantFilterHelperWrapper) {
        menuOption.filterHelperWrapper = merchantFilterHelperWrapper;
    }
}
