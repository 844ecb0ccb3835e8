/*
 * Contract for a screen that serves web content. It supplies a store URL and an active-plan flag
 * through methods that take a Kotlin Continuation, and it can refresh its state. The nested
 * WebSettingsConfigurator applies one fixed set of WebView settings for such screens.
 */
package com.valritor.android.user;

import android.webkit.WebSettings;
import android.webkit.WebView;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public interface WebSettingsHost {
    // Default web view setup shared by implementing screens.
    final class WebSettingsConfigurator {
        /**
         * Enables JavaScript, DOM storage, the wide viewport, file access, multiple windows and
         * windows opened by scripts on the given WebView. It fetches the settings again before
         * each change and throws if webView or its settings are null.
         */
        public static void configure(WebSettingsHost webSettingsHost, WebView webView) {
            Intrinsics.checkNotNullParameter(webView, "webView");
            WebSettings settings = webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
            settings.setJavaScriptEnabled(true);
            WebSettings settings2 = webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(settings2, "webView.settings");
            settings2.setDomStorageEnabled(true);
            WebSettings settings3 = webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(settings3, "webView.settings");
            settings3.setUseWideViewPort(true);
            WebSettings settings4 = webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(settings4, "webView.settings");
            settings4.setAllowFileAccess(true);
            webView.getSettings().setSupportMultipleWindows(true);
            WebSettings settings5 = webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(settings5, "webView.settings");
            settings5.setJavaScriptCanOpenWindowsAutomatically(true);
        }
    }

    /**
     * The URL is delivered through the Continuation, in the way a Kotlin suspend function returns
     * its result.
     */
    Object getStoreUrl(Continuation<? super String> continuation);

    Object hasActivePlan(Continuation<? super Boolean> continuation);

    Object refreshState();
}
