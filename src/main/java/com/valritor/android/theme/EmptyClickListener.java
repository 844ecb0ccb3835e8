/*
 * Click listener that ignores every click; ThemeShuffleActivity attaches its single instance to
 * the fab.
 */
package com.valritor.android.theme;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
