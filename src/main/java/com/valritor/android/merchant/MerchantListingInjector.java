/*
 * Contract for filling in a MerchantListingActivity's dependencies through inject.
 */
package com.valritor.android.merchant;

public interface MerchantListingInjector {
    void inject(MerchantListingActivity merchantActivity);
}
