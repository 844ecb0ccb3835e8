/*
 * Stand-in for a SpinKit loading sprite (com.github.ybq.android.spinkit.style.*, shipped minified as
 * com.github.ybq.android.spinkit.h.m; the SpinKit library is not served). It is the busy indicator a
 * button shows while a purchase starts: a round drawable in the sprite's colour, without SpinKit's
 * animation. u(color) is the sprite's setColor.
 */
package com.github.ybq.android.spinkit.h;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class m extends ShapeDrawable {
    public m() {
        super(new OvalShape());
    }

    public void u(int color) {
        getPaint().setColor(color);
        invalidateSelf();
    }
}
