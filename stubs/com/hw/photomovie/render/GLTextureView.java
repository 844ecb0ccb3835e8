/*
 * Stand-in for PhotoMovie's com.hw.photomovie.render.GLTextureView (the library is not served by any
 * registry here): a TextureView whose rendering follows the activity, paused by onPause and resumed
 * by onResume. Nothing draws into it here.
 */
package com.hw.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {
    private boolean paused;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
