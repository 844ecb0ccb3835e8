/*
 * Turns a DrawableStyle into a Drawable for a view background. build makes a fresh
 * GradientDrawable on each call, either a two-colour gradient or a plain one. applyStyle then sets
 * shape, corner radii, solid colour and stroke, and the result is wrapped in an InsetDrawable when
 * the style has an inset. Sizes in the style are in dp and are scaled by the screen density, read
 * once in the constructor. createDrawable must run before applyStyle, which throws if the drawable
 * field is still null.
 */
package com.valritor.android.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableBuilder {
    /**
     * Null until the first build and replaced by each later build, so one builder can be built
     * repeatedly.
     */
    private GradientDrawable drawable;
    private float density;
    private final AppCompatActivity context;
    private final DrawableStyle drawableStyle;

    public DrawableBuilder(AppCompatActivity context, DrawableStyle drawableStyle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(drawableStyle, "drawableStyle");
        this.context = context;
        this.drawableStyle = drawableStyle;
        this.density = 1.0f;
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "context.resources.displayMetrics");
        // Pixels per dp; for example, at 2.0, 4 dp becomes 8 px.
        this.density = displayMetrics.density;
    }

    // Maps the style's shape to GradientDrawable's shape constants
    private final int shapeType() {
        int i = EnumSwitchMaps.$EnumSwitchMapping$0[this.drawableStyle.getShape().ordinal()];
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 3) {
            return 2;
        }
        if (i == 4) {
            return 3;
        }
        // A shape missing from the table reads as 0 and ends up here.
        throw new NoWhenBranchMatchedException();
    }

    private final GradientDrawable.Orientation orientation() {
        GradientDrawable.Orientation orientation;
        DrawableGradient gradient = this.drawableStyle.getGradient();
        // Throws if the style has no gradient; createDrawable only calls this after checking that
        // one exists.
        Intrinsics.checkNotNull(gradient);
        switch (EnumSwitchMaps.$EnumSwitchMapping$1[gradient.getOrientation().ordinal()]) {
            case 1:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 4:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 5:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 6:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 7:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 8:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return orientation;
    }

    private final void createDrawable() {
        // Start and end colours are resource ids resolved through ContextCompat. Without a
        // gradient, the drawable starts with no colour and gets one in applyStyle.
        this.drawable = this.drawableStyle.getGradient() != null ? new GradientDrawable(orientation(), new int[]{ContextCompat.getColor(this.context, this.drawableStyle.getGradient().getStartColor()), ContextCompat.getColor(this.context, this.drawableStyle.getGradient().getEndColor())}) : new GradientDrawable();
    }

    // Converts dp to px, rounding away from zero
    private final int dpToPx(int i) {
        if (i > 0) {
            // Positive values round up: at density 1.5, 3 dp is 4.5 and becomes 5 px. Negative
            // values round down by floor, so -3 dp becomes -5 px.
            return (int) ((float) Math.ceil((double) (((float) i) * this.density)));
        }
        if (i < 0) {
            return (int) ((float) Math.floor((double) (((float) i) * this.density)));
        }
        return 0;
    }

    private final void applyStyle() {
        GradientDrawable gradientDrawable = this.drawable;
        if (gradientDrawable != null) {
            gradientDrawable.setShape(shapeType());
            if (this.drawableStyle.getCornerRadius() != null) {
                // setCornerRadii wants eight floats, an x and a y radius per corner, in the order
                // top-left, top-right, bottom-right, bottom-left. Each corner gets the same value
                // twice, so corners are circular; for example, 8 dp at density 2 gives 16 px,
                // unrounded.
                gradientDrawable.setCornerRadii(new float[]{this.drawableStyle.getCornerRadius().getTopLeft() * this.density, this.drawableStyle.getCornerRadius().getTopLeft() * this.density, this.drawableStyle.getCornerRadius().getTopRight() * this.density, this.drawableStyle.getCornerRadius().getTopRight() * this.density, this.drawableStyle.getCornerRadius().getBottomRight() * this.density, this.drawableStyle.getCornerRadius().getBottomRight() * this.density, this.drawableStyle.getCornerRadius().getBottomLeft() * this.density, this.drawableStyle.getCornerRadius().getBottomLeft() * this.density});
            }
            if (this.drawableStyle.getBackgroundColor() != null) {
                // When a gradient is also set, this solid fill replaces it, because setColor
                // overrides the gradient colours.
                gradientDrawable.setColor(ContextCompat.getColor(this.context, this.drawableStyle.getBackgroundColor().intValue()));
            }
            if (this.drawableStyle.getStroke() != null) {
                DrawableStroke stroke = this.drawableStyle.getStroke();
                // The stroke width is rounded up to whole pixels, as in dpToPx, while dash width
                // and gap are passed as given without density scaling.
                gradientDrawable.setStroke((int) ((float) Math.ceil((double) (((float) stroke.getStroke()) * this.density))), ContextCompat.getColor(this.context, stroke.getStrokeColor()), stroke.getDashWidth(), stroke.getDashGap());
                return;
            }
            return;
        }
        // Reached only when applyStyle runs before createDrawable.
        Intrinsics.throwUninitializedPropertyAccessException("drawable");
        throw null;
    }

    public final Drawable build() {
        Drawable drawable;
        createDrawable();
        applyStyle();
        // Each inset side goes through dpToPx, and the inset shrinks the drawn area inside the
        // view's bounds.
        if (this.drawableStyle.getInset() != null) {
            GradientDrawable gradientDrawable = this.drawable;
            if (gradientDrawable != null) {
                drawable = new InsetDrawable(gradientDrawable, dpToPx(this.drawableStyle.getInset().getLeft()), dpToPx(this.drawableStyle.getInset().getTop()), dpToPx(this.drawableStyle.getInset().getRight()), dpToPx(this.drawableStyle.getInset().getBottom()));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("drawable");
                throw null;
            }
        } else {
            drawable = this.drawable;
            if (drawable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawable");
                throw null;
            }
        }
        return drawable;
    }
}
