/*
 * Stands in for com.amulyakhare.textdrawable.TextDrawable (the TextDrawable library, which no
 * registry serves): a filled round or square shape with a short text, such as an initial, centred
 * on it. Only what the app's callers use: builder, width, height, buildRound and buildRect.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public class TextDrawable extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;

    protected TextDrawable(String text, int color, int width, int height, boolean round) {
        super(round ? new OvalShape() : new RectShape());
        this.text = text;
        this.width = width;
        this.height = height;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // Text size and position always come from the bounds here, whereas the library uses the
        // width and height set on the builder when they are given and falls back to the bounds
        // only when they are not.
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float y = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.centerX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {
        private int width = -1;
        private int height = -1;

        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color, width, height, true);
        }

        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(text, color, width, height, false);
        }
    }
}
