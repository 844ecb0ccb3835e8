/*
 * Sets the intent's "mode" extra to the Facebook shop web view page. Its invoke calls the named
 * method, so it fits where an intent function is expected.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.webviews.WebViewPage

object FbShopModeExtras: (Intent) -> Unit {
    fun putFbShopModeExtra(intent: Intent) {
        intent.putExtra(
            "mode",
            WebViewPage.FB_SHOP
        )
    }

    override fun invoke(intent: Intent) = putFbShopModeExtra(intent)
}
