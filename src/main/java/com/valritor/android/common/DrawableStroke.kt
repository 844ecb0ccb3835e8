package com.valritor.android.common

import androidx.annotation.ColorRes

/** Border of a [DrawableStyle]: width in dp, colour resource, and dash width and gap in px. */
data class DrawableStroke(
    val stroke: Int,
    @ColorRes val strokeColor: Int,
    val dashWidth: Float = 0f,
    val dashGap: Float = 0f
)
