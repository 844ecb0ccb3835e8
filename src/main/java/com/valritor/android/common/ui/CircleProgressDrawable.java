/*
 * Draws progress as an unfilled arc of fixed 50-unit radius, centered in the drawable's bounds and
 * starting at angle zero. onLevelChange stores the level as a fraction and requests a redraw. draw
 * then rebuilds the arc box from the current bounds and sweeps progress times 360 degrees in the
 * inherited color.
 */
package com.valritor.android.common.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import kotlin.math.MathKt;

public final class CircleProgressDrawable extends com.facebook.drawee.drawable.ProgressBarDrawable {
  private final float radius = 50.0F;
  private final RectF arcBounds = new RectF();
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float progress;

  private final void drawProgressArc(Canvas canvas, float progress, int color) {
    paint.setColor(color);
    // The sweep is rounded to whole degrees, so progress 0.5 gives 180 and 0.0014 gives 1.
    canvas.drawArc(arcBounds, 0.0F, MathKt.roundToInt(progress * 360.0F), false, paint);
  }

  @Override
  public void draw(@org.jetbrains.annotations.NotNull Canvas canvas) {
    // Width and height are halved as integers before the radius is applied, so bounds 201 wide
    // give center x 100 and a box from 50 to 150.
    arcBounds.set(getBounds().width() / 2 - radius, getBounds().height() / 2 - radius,
        getBounds().width() / 2 + radius, getBounds().height() / 2 + radius);
    drawProgressArc(canvas, progress, getColor());
  }

  @Override
  protected boolean onLevelChange(int level) {
    // Drawable levels run from 0 to 10000; the arc expects a fraction.
    progress = level / 10000.0F;
    invalidateSelf();
    return true;
  }

  public CircleProgressDrawable() {
    paint.setStrokeWidth(16.0F);
    paint.setStyle(Paint.Style.STROKE);
  }
}
