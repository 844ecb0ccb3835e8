/*
 * Sets the tutorialService field that buildComponents requires before it can build any widget
 * list.
 */
package com.valritor.android.merchant.merchant_home;

import com.valritor.android.onboarding2.TutorialService;

public final class MerchantHomeInjector {

  public static void injectTutorialService(MerchantHomeComponents instance,
      TutorialService tutorialService) {
    instance.tutorialService = tutorialService;
  }
}
