/*
 * Tags an intent with the analytics web view page under the "mode" extra, so it can be called
 * directly or passed as an intent function.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.webviews.WebViewPage

object AnalyticsModeExtras: (Intent) -> Unit {
    fun putAnalyticsModeExtra(intent: Intent) {
        intent.putExtra(
            "mode",
            WebViewPage.ANALYTICS
        )
    }

    override fun invoke(intent: Intent) = putAnalyticsModeExtra(intent)
}
