/*
 * Provider whose get and create both build a fresh MerchantFeedFactory on every call, so callers
 * never share one.
 */
package com.valritor.android.merchant;

import javax.inject.Provider;

public final class MerchantViewModelProvider implements Provider<MerchantFeedFactory> {
    public static MerchantFeedFactory create() {
        return new MerchantFeedFactory();
    }

    @Override
    public MerchantFeedFactory get() {
        return create();
    }
}
