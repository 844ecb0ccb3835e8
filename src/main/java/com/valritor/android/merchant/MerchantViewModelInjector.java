/*
 * Static setters that write a MerchantHomeScreen or an OrdersScreenHelper into the matching field
 * of a MerchantFeedFactory, one field per call; each call overwrites any value set earlier.
 */
package com.valritor.android.merchant;

import com.valritor.android.merchant.merchant_home.MerchantHomeScreen;
import com.valritor.android.merchant.orders.OrdersScreenHelper;

public final class MerchantViewModelInjector {
    public static void injectHomeRepository(MerchantFeedFactory merchantFeedFactory, MerchantHomeScreen merchantHomeImpl) {
        merchantFeedFactory.merchantHomeImpl = merchantHomeImpl;
    }

    public static void injectFeedRepository(MerchantFeedFactory merchantFeedFactory, OrdersScreenHelper merchantOrderImpl) {
        merchantFeedFactory.merchantOrderImpl = merchantOrderImpl;
    }
}
