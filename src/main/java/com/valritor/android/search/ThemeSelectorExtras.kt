/*
 * Selects the THEME_SELECTOR web view page by setting the intent's "mode" extra.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.webviews.WebViewPage

internal object ThemeSelectorExtras : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("mode", WebViewPage.THEME_SELECTOR)
    }
}
