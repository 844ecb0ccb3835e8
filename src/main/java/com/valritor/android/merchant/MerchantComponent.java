/*
 * Injection entry point that fills a MerchantHomeFragment; HiltFragmentBase calls it on attach.
 */
package com.valritor.android.merchant;

public interface MerchantComponent {
    void inject(MerchantHomeFragment fragment);
}
