/*
 * Provides the merchant home's navigator for the activity it opens from.
 */
package com.valritor.android.merchant.merchant_home;

import android.app.Activity;

public final class MerchantHomeHiltModule {
    private MerchantHomeHiltModule() {
    }

    public static MerchantHomeNavigator provideMerchantHomeNavigator(Activity activity) {
        return new MerchantHomeNavigator(activity);
    }
}
