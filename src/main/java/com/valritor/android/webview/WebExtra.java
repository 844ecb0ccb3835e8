/*
 * Keys for intent extras, and NewWebActivity reads MODE by its toString name.
 */
package com.valritor.android.webview;

public enum WebExtra {
    ENQUIRY_ID,
    ORDER_ID,
    MODE,
    URL
}
