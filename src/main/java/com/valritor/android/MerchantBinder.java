/*
 * Assigns a MerchantFilterHelperWrapper to an OrderDetailsFragment's filterHelperWrapper field,
 * which is how that dependency gets supplied.
 */
package com.valritor.android;

import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper;

public final class MerchantBinder {
    public static void setMerchant(OrderDetailsFragment orderDetailsFragment, MerchantFilterHelperWrapper merchantFilterHelperWrapper) {
        orderDetailsFragment.filterHelperWrapper = merchantFilterHelperWrapper;
    }
}
