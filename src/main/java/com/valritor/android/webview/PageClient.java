/*
 * Shows or hides the share button each time a page finishes loading, based on the URL and the PDF
 * download flag set at construction.
 */
package com.valritor.android.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.valritor.android.common.ViewUtilities.ViewUtils;

import kotlin.text.StringsKt;

public final class PageClient extends WebViewClient {
    final boolean isPdfDownload;
    final Button shareButton;

    PageClient(boolean isPdfDownload, Button shareButton) {
        super();
        this.isPdfDownload = isPdfDownload;
        this.shareButton = shareButton;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String pageUrl = url;
        // Shows the button when StringsKt.H returns true for the URL and "bill", with a null URL
        // passed as "", or whenever PDF download mode is on. Otherwise it hides the button.
        if (StringsKt.contains(pageUrl == null ? "" : pageUrl, "bill", false) || this.isPdfDownload) {
            View[] views = new View[1];
            Button button = this.shareButton;
            views[0] = button;
            ViewUtils.show(views);
        } else {
            ViewUtils.hide(new View[]{this.shareButton});
        }

    }
}
