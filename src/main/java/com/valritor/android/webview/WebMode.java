/*
 * Modes read from the MODE extra, and PDF_DOWNLOAD_REQUEST keeps the share button shown.
 */
package com.valritor.android.webview;

public enum WebMode {
    ALL_ENQUIRIES,
    ENQUIRY,
    STORE,
    DELIVERY,
    DELIVERY_SIGNUP,
    PDF_DOWNLOAD_REQUEST
}
