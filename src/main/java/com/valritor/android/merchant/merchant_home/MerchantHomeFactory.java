/*
 * Provider that builds a new MerchantHomeComponents from the injected Context on each get call;
 * create does the same without a provider and sets no other fields, such as tutorialService.
 */
package com.valritor.android.merchant.merchant_home;

import android.content.Context;

import javax.inject.Provider;

public final class MerchantHomeFactory implements Provider<MerchantHomeComponents> {

    private final Provider<Context> contextProvider;

    public MerchantHomeFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MerchantHomeComponents get() {
        return create(contextProvider.get());
    }

    public static MerchantHomeComponents create(Context context) {
        return new MerchantHomeComponents(context);
    }

}
