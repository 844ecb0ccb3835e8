package com.valritor.android.common

import androidx.annotation.ColorRes

/** A card background for [BackgroundDrawableBuilder]: shape, padding, border, fill and margin. */
data class ShapeStyle(
    val shapeType: ShapeType,
    val cardPadding: CardPadding,
    val cardBorder: CardBorder? = null,
    @ColorRes val backgroundColor: Int? = null,
    val gradientColors: GradientColors? = null,
    val margin: CardMargin? = null
)
