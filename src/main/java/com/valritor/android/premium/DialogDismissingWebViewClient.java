/*
 * Hides a loading dialog whenever the WebView finishes loading a page. Because this runs on every
 * finished page, later navigations hand the same dialog to the dismiss helper again.
 */
package com.valritor.android.premium;

import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valritor.android.common.ViewUtilities;

public final class DialogDismissingWebViewClient
extends WebViewClient {
    final ProgressDialog progressDialog;

    DialogDismissingWebViewClient(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onPageFinished(WebView webView, String string) {
        ProgressDialog progressDialog = this.progressDialog;
        ViewUtilities.dismissDialog(progressDialog);
    }
}
