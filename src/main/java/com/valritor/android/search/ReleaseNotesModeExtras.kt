/*
 * Sets the intent's "mode" extra to the release notes web view page. Invoke uses a block body but
 * does the same as calling the method.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.webviews.WebViewPage

object ReleaseNotesModeExtras : (Intent) -> Unit {
    fun putReleaseNotesModeExtra(intent: Intent) {
        intent.putExtra(
            "mode",
            WebViewPage.RELEASE_NOTES
        )
    }

    override fun invoke(intent: Intent) {
        putReleaseNotesModeExtra(intent)
    }
}
