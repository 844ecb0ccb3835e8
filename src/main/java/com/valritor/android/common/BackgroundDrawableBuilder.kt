package com.valritor.android.common

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.ceil

/**
 * Builds a card background from a [ShapeStyle]: the style is turned into a [DrawableStyle] for
 * [DrawableBuilder] (border to stroke and corner radii, margin to inset), and the card padding is
 * then set on the resulting GradientDrawable.
 */
class BackgroundDrawableBuilder(private val context: AppCompatActivity, private val style: ShapeStyle) {

    fun build(): Drawable {
        val border = style.cardBorder
        val drawableStyle = DrawableStyle(
            if (style.shapeType == ShapeType.OVAL) DrawableShape.OVAL else DrawableShape.RECTANGLE,
            border?.let {
                val top = it.cornerRadiusDP.toInt()
                val bottom = it.cornerRadiusDP2.toInt()
                DrawableCornerRadius(top, top, bottom, bottom)
            },
            border?.let { DrawableStroke(it.width, it.strokeColor) },
            style.backgroundColor,
            style.gradientColors?.let { DrawableGradient(it.startColor, it.endColor, it.orientation) },
            style.margin?.let { DrawableInset(it.start, it.top, it.end, it.bottom) }
        )
        val drawable = DrawableBuilder(context, drawableStyle).build()
        val shape = (if (drawable is InsetDrawable) drawable.drawable else drawable) as? GradientDrawable
        if (shape != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val padding = style.cardPadding
            shape.setPadding(px(padding.start), px(padding.top), px(padding.end), px(padding.bottom))
        }
        return drawable
    }

    private fun px(dp: Int): Int = ceil(dp * context.resources.displayMetrics.density).toInt()
}
