/*
 * Adapter for the minified name com.facebook.r0.j = com.facebook.react.ReactActivity (stand-in in
 * stubs/com/facebook/react): its default back-press handler is called handleBackPress here.
 */
package com.facebook.r0;

import com.facebook.react.ReactActivity;

public abstract class j extends ReactActivity {
    public void handleBackPress() {
        super.invokeDefaultOnBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        handleBackPress();
    }
}
