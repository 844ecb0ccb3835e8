/*
 * Runs after each finished page load. It dismisses the loading dialog and, when PDF sharing is
 * enabled, shows the share button. Both steps are posted to the main dispatcher because they touch
 * views.
 */
package com.valritor.android.webview

import android.app.ProgressDialog
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import com.valritor.android.common.ui.dismissDialog
import com.valritor.android.common.ui.showViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PageLoadClient(
    private val dialog: ProgressDialog,
    private val shareAsPdf: Boolean,
    private val shareButton: Button
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            dismissDialog(dialog)
            if (shareAsPdf) showViews(shareButton)
        }
    }
}
