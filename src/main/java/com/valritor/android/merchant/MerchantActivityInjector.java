/*
 * The activity component's injector for MerchantListingActivity, reached by HiltActivityBase as its
 * MerchantListingInjector.
 */
package com.valritor.android.merchant;

public interface MerchantActivityInjector extends MerchantListingInjector {
}
