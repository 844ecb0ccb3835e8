/*
 * Works as a function that puts the stored home page URL on an Intent as the homePageUrl extra;
 * invoke only delegates to applyHomePageUrl.
 */
package com.valritor.android.valritor_platform.apps

import android.content.Intent

class HomePageIntentInitializer(
    private val homePageUrl: String,
) : (Intent) -> Unit {

  override operator fun invoke(intent: Intent) {
    applyHomePageUrl(intent)
  }

  fun applyHomePageUrl(intent: Intent) {
    intent.putExtra("homePageUrl", homePageUrl)
  }
}
