/*
 * Sets HomeTabbed's injected feed factory (its feedMixin) through HomeTabbedBinder.
 */
package com.valritor.android.store;

import com.valritor.android.merchant.MerchantFeedFactory;

public final class HomeTabbed_MembersInjector {
    private HomeTabbed_MembersInjector() {
    }

    public static void injectMerchantFeedFactory(HomeTabbed instance, MerchantFeedFactory merchantFeedFactory) {
        HomeTabbedBinder.setMerchant(instance, merchantFeedFactory);
    }
}
