package com.valritor.android.common

/** Direction of a [DrawableGradient], matching GradientDrawable.Orientation. */
enum class GradientOrientation {
    LEFT_RIGHT,
    TOP_LEFT_BOTTOM_RIGHT,
    TOP_BOTTOM,
    TOP_RIGHT_BOTTOM_LEFT,
    RIGHT_LEFT,
    BOTTOM_RIGHT_TOP_LEFT,
    BOTTOM_TOP,
    BOTTOM_LEFT_TOP_RIGHT
}
