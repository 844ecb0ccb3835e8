/*
 * Fills its bounds with a solid triangle that points one of four ways, picked by an int fixed at
 * construction. The outline is built into the path field from the bounds' width and height each
 * time the bounds change and again on every draw. It is then filled with an anti-aliased Paint,
 * and the overridden setters change that Paint's color, alpha and filter.
 */
package com.valritor.android.corner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

public final class CornerTriangleDrawable extends ColorDrawable {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the slanted triangle edges.
     */
    private final Paint paint = new Paint(1);
    private final int corner;
    private Path path = new Path();
    private int fillColor;

    public CornerTriangleDrawable(int color, int corner2) {
        paint.setColor(color);

        this.corner = corner2;
    }

    // Triangle apex points left (0), up (1), right (2) or down (3).
    private synchronized void updatePath(Rect bounds) {
        // Points use only the width and height, measured from 0,0. For bounds of 100x40 and corner
        // 2, the path runs (0,0), (100,20), (0,40) and back to (0,0). A corner outside 0 to 3 adds
        // no points, so nothing is filled.
        this.path.reset();
        switch (corner) {
            case 3:
                this.path.moveTo(0, 0);
                this.path.lineTo((float) bounds.width() / 2, (float) bounds.height());
                this.path.lineTo(bounds.width(), 0);
                this.path.lineTo(0, 0);
                break;
            case 1:
                this.path.moveTo(0, (float) bounds.height());
                this.path.lineTo((float) bounds.width() / 2, 0);
                this.path.lineTo((float) bounds.width(), (float) bounds.height());
                this.path.lineTo(0, (float) bounds.height());
                break;
            case 0:
                this.path.moveTo((float) bounds.width(), (float) bounds.height());
                this.path.lineTo(0, (float) bounds.height() / 2);
                this.path.lineTo((float) bounds.width(), 0);
                this.path.lineTo((float) bounds.width(), (float) bounds.height());
                break;
            case 2:
                this.path.moveTo(0, 0);
                this.path.lineTo((float) bounds.width(), (float) bounds.height() / 2);
                this.path.lineTo(0, (float) bounds.height());
                this.path.lineTo(0, 0);
                break;
        }
        this.path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // Paints fillColor over the whole canvas first, then the triangle on top, with the path
        // rebuilt from the current bounds.
        canvas.drawColor(this.fillColor);
        Rect bounds = this.getBounds();
        this.updatePath(bounds);
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.updatePath(bounds);
    }

    /**
     * This setter and the two below change only the triangle's Paint, not the color state kept by
     * ColorDrawable.
     */
    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }
}
