/*
 * Assigns the given MerchantFeedFactory to the activity's feedMixin field and touches nothing
 * else.
 */
package com.valritor.android.merchant;

public final class MerchantListingActivityInjector {
    public static void injectViewModel(MerchantListingActivity merchantListingActivity, MerchantFeedFactory viewModel) {
        merchantListingActivity.feedMixin = viewModel;
    }
}
