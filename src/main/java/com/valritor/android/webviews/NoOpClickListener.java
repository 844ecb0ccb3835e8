/*
 * Shared click listener that does nothing, given to PictureWebView's hidden action button.
 */
package com.valritor.android.webviews;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }
}
