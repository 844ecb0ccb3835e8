/*
 * Sets MerchantHomeNavigator's injected tutorial service.
 */
package com.valritor.android.merchant.merchant_home;

import com.valritor.android.tutorial.TutorialService;

public final class MerchantHomeNavigator_MembersInjector {
    private MerchantHomeNavigator_MembersInjector() {
    }

    public static void injectTutorialService(MerchantHomeNavigator instance, TutorialService tutorialService) {
        instance.tutorialService = tutorialService;
    }
}
