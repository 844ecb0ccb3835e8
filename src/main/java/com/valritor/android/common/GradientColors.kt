package com.valritor.android.common

import androidx.annotation.ColorRes

/** Gradient fill of a [ShapeStyle]; the colours are resource ids. */
data class GradientColors(
    @ColorRes val startColor: Int,
    @ColorRes val endColor: Int,
    val orientation: GradientOrientation
)
