package com.valritor.android.common

import androidx.annotation.ColorRes

/** Two-colour fill of a [DrawableStyle]; the colours are resource ids. */
data class DrawableGradient(
    @ColorRes val startColor: Int,
    @ColorRes val endColor: Int,
    val orientation: GradientOrientation
)
