/*
 * The fragment component's injector for MerchantHomeFragment, reached by HiltFragmentBase as its
 * MerchantComponent.
 */
package com.valritor.android.merchant;

public interface MerchantFragmentInjector extends MerchantComponent {
}
