/*
 * Static setters that write each dependency directly into a MerchantHomeFragment field. Because
 * they assign the fields directly, those fields must stay visible within this package.
 */
package com.valritor.android.merchant;

import com.valritor.android.analytics.AnalyticsTracker2;
import com.valritor.android.common.StoreHolder;
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper;

public final class MerchantListingInjectors {
    public static void setAnalytics(MerchantHomeFragment merchantHomeFragment, AnalyticsTracker2 analyticsTracker) {
        merchantHomeFragment.analyticsServiceWrapper = analyticsTracker;
    }

    public static void setSessionState(MerchantHomeFragment merchantHomeFragment, StoreFeedBinder storeFeedBinder) {
        merchantHomeFragment.feedHelper = storeFeedBinder;
    }

    public static void setFeedRouter(MerchantHomeFragment merchantHomeFragment, MerchantFeedFactory merchantFeedFactory) {
        merchantHomeFragment.feedMixin = merchantFeedFactory;
    }

    public static void setHomeFactory(MerchantHomeFragment merchantHomeFragment, MerchantFilterHelperWrapper merchantFilterHelperWrapper) {
        merchantHomeFragment.filterHelperWrapper = merchantFilterHelperWrapper;
    }

    /**
     * Stores the repository taken from the holder, not the holder itself; the parameter is
     * com.valritor.android.repo.StoreHolder, unlike the one in setRepository.
     */
    public static void setPreferences(MerchantHomeFragment merchantHomeFragment, com.valritor.android.repo.StoreHolder storeHolder) {
        merchantHomeFragment.storeRepo = storeHolder.getStoreRepository();
    }

    /**
     * Takes the com.valritor.android.common StoreHolder and stores it whole in tierManagerWrapper.
     */
    public static void setRepository(MerchantHomeFragment merchantHomeFragment, StoreHolder tierManagerWrapper) {
        merchantHomeFragment.tierManagerWrapper = tierManagerWrapper;
    }
}
