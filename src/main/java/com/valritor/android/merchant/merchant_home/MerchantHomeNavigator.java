/*
 * The merchant home's navigator: the screen it opens from and the tutorial service it is injected
 * with.
 */
package com.valritor.android.merchant.merchant_home;

import android.app.Activity;

import com.valritor.android.tutorial.TutorialService;

public final class MerchantHomeNavigator {
    public final Activity activity;
    public TutorialService tutorialService;

    public MerchantHomeNavigator(Activity activity) {
        this.activity = activity;
    }
}
