package com.valritor.android;

import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper;

public final class MenuOptionMerchantBinder {
    public static void setMerchant(MenuOption menuOption, MerchantFilterHelperWrapper merchantFilterHelperWrapper) {
        menuOption.filterHelperWrapper = merchantFilterHelperWrapper;
    }
}
